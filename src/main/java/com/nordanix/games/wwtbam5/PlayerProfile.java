/*
 * Keeps names, statistics and portraits for three player profiles in parallel static arrays
 * indexed by profile id, with currProfile selecting the profile that many methods read. Profiles
 * are stored in a record named with the language short id plus "profiles": the current index, then
 * one fixed-order record per profile. writeProfileToDataStream and loadAllProfilesFromRMS must
 * keep the same field order, or every later field is read into the wrong slot. Loading also
 * decodes each chosen character's three mood portraits. showProfileForm turns the current
 * statistics into a label/value menu stage, and drawPhotoBorder paints the frame around a
 * portrait.
 */
package com.nordanix.games.wwtbam5;

import com.nordanix.android.wwtbam5.Main;
import com.nordanix.tools.android.lcdui.Graphics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Array;

class PlayerProfile {
      public static final int HAPPY = 1;
      public static final int NORMAL = 0;
      public static final int SAD = 2;
      /**
       * Every per-profile array below has this many slots, so valid profile ids are 0 to 2.
       */
      static final int NUM_PROFILES = 3;
      static final int PROFILE_ID_1 = 0;
      static final int PROFILE_ID_2 = 1;
      static final int PROFILE_ID_3 = 2;
      public static MenuStage profileForm = null;
      /**
       * Rows are character indices 0 to 4 and columns are moods (NORMAL 0, HAPPY 1, SAD 2); only
       * rows for characters named in a loaded profile get images.
       */
      public static DeviceImage[][] imgProfile = (DeviceImage[][])Array.newInstance(DeviceImage.class, new int[]{5, 3});
      public static DeviceImage[] imgProfilePhoto = new DeviceImage[3];
      public static boolean[] bUsePhoto = new boolean[3];
      /**
       * Row index into imgProfile; -1 means no character portraits are loaded for that profile.
       */
      public static int[] selectedCharacter = new int[3];
      static String[] profileName = new String[3];
      static String[] profileOnlineSerialKey = new String[3];
      public static int[] gamesPlayed = new int[3];
      public static int[] totalWins = new int[3];
      public static int[] totalCash = new int[3];
      public static int[] correctQuestionsInRow = new int[3];
      public static int[] highestScoreEarned = new int[3];
      public static int[] totalScore = new int[3];
      public static int[] averageTimePerQuestion = new int[3];
      public static int[] averageCashPerGame = new int[3];
      public static int[] totalMoneyForfeited = new int[3];
      public static int[] highestScoreFastestFingerFirstRound = new int[3];
      /**
       * Cleared by resetProfile but not part of the stored record, so it never survives a reload.
       */
      public static int[] currAnswerTime = new int[3];
      public static int[] correctAnswersInRow = new int[3];
      public static int[] preTotalScore = new int[3];
      /**
       * Shared selector for ProfilePic, currProfileName, isCheatProfile, resetProfile and the
       * statistics shown by showProfileForm.
       */
      public static int currProfile = 0;

      public static DeviceImage ProfilePic(int mood) {
         // With a photo the mood is ignored; otherwise, for example, character 2 with SAD (2)
         // returns imgProfile[2][2].
         return bUsePhoto[currProfile] ? imgProfilePhoto[currProfile] : imgProfile[selectedCharacter[currProfile]][mood];
      }

      public static boolean checkForDuplicateNames(String name) {
         for(int i = 0; i < NUM_PROFILES; ++i) {
            // Compares against all three slots, including any slot still holding the empty-profile
            // placeholder name; name must be non-null.
            if(name.equals(profileName[i])) {
               return true;
            }
         }

         return false;
      }

      public static String currProfileName() {
         return profileName[currProfile];
      }

      public static String currProfileShort() {
         // Gives the decimal index, for example "1" for the second profile.
         return "" + currProfile;
      }

      public static void drawPhotoBorder(Graphics g, int x, int y, int width, int height) {
         drawPhotoBorder(g, x, y, width, height, false);
      }

      public static void drawPhotoBorder(Graphics g, int x, int y, int width, int height, boolean bShowLights) {
         if(bShowLights) {
            // The light band reaches 12 pixels above and below the photo, so its fill is height +
            // 24 tall, with a line image drawn at its top and bottom edges.
            int yTop = y - 12;
            int yBottom = y + height + 12;
            // The lozenge colour text must parse as an integer; values 0 to 5 pick a fill colour,
            // and any other number leaves the current colour in place.
            switch(Integer.parseInt(Engine.getText(Text.LOZENGER_DEFAULT_COLOUR))) {
            case 0:
               Engine.setColor(g, 0);
               break;
            case 1:
               Engine.setColor(g, 11259189);
               break;
            case 2:
               Engine.setColor(g, 16298259);
               break;
            case 3:
               Engine.setColor(g, 36820);
               break;
            case 4:
               Engine.setColor(g, 18571);
               break;
            case 5:
               Engine.setColor(g, 3942758);
            }

            g.fillRect(0, yTop, Engine.canvasWidth, height + 24);
            Lozenge.lineImage.drawImage(g, 0, yTop);
            Lozenge.lineImage.drawImage(g, 0, yBottom);
         }

         g.setColor(8947848);
         // Fills a rectangle one pixel larger on every side, so a 40x40 photo at (10,10) gets a
         // 42x42 fill starting at (9,9).
         g.fillRect(x - 1, y - 1, width + 2, height + 2);
      }

      public static byte[] getProfileAsByteArray(int profile) {
         byte[] byteArray = null;

         try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            // A write error comes back as null, not as a partial record.
            writeProfileToDataStream(profile, dataStream);
            byteArray = byteStream.toByteArray();
            dataStream.close();
            byteStream.close();
         } catch (Exception e) {
            byteArray = null;
         }

         return byteArray;
      }

      public static boolean isCheatProfile() {
         // Exact, case-sensitive match on the current profile's name.
         return profileName[currProfile].equals("CHEAT");
      }

      public static void loadAllProfilesFromRMS(DataInputStream in) {
         try {
            // Mirrors saveAllProfilesToRMS: the current index comes first, then three records in
            // the order writeProfileToDataStream emits.
            currProfile = in.readInt();

            for(int i = 0; i < NUM_PROFILES; ++i) {
               profileName[i] = in.readUTF();
               profileOnlineSerialKey[i] = in.readUTF();
               gamesPlayed[i] = in.readInt();
               totalWins[i] = in.readInt();
               totalCash[i] = in.readInt();
               correctQuestionsInRow[i] = in.readInt();
               highestScoreEarned[i] = in.readInt();
               totalScore[i] = in.readInt();
               averageTimePerQuestion[i] = in.readInt();
               averageCashPerGame[i] = in.readInt();
               totalMoneyForfeited[i] = in.readInt();
               highestScoreFastestFingerFirstRound[i] = in.readInt();
               correctAnswersInRow[i] = in.readInt();
               preTotalScore[i] = in.readInt();
               selectedCharacter[i] = in.readInt();
               // For -1 no images are loaded and bUsePhoto keeps its previous value.
               if(selectedCharacter[i] != -1) {
                  bUsePhoto[i] = false;
                  int idx = selectedCharacter[i];
                  // Each character owns three consecutive resources from CHAR_1_1_PNG, so
                  // character 2 loads offsets 6, 7 and 8 for its three moods.
                  imgProfile[idx][0] = new DeviceImage(ResourceMaster.getResource(Resources.CHAR_1_1_PNG + idx * 3 + 0));
                  imgProfile[idx][1] = new DeviceImage(ResourceMaster.getResource(Resources.CHAR_1_1_PNG + idx * 3 + 1));
                  imgProfile[idx][2] = new DeviceImage(ResourceMaster.getResource(Resources.CHAR_1_1_PNG + idx * 3 + 2));
               }
            }
         } catch (Exception e) {
            // A failure part way through is swallowed, so fields read before it hold new values
            // while later ones keep what they had.
            ;
         }

      }

      public static void loadProfilesFromRMS() {
         try {
            // The record name is prefixed with the language short id. A missing or unreadable record is
            // swallowed, leaving the current values in place.
            byte[] byteArray = Engine.readBytes(Engine.text[Text.LANG_SHORT_ID] + "profiles");
            ByteArrayInputStream byteStream = new ByteArrayInputStream(byteArray);
            DataInputStream dataStream = new DataInputStream(byteStream);
            loadAllProfilesFromRMS(dataStream);
            dataStream.close();
            byteStream.close();
         } catch (Exception e) {
            ;
         }

      }

      public static void resetAllProfiles() {
         currProfile = 0;

         for(int i = 0; i < NUM_PROFILES; ++i) {
            // Each call moves currProfile to the profile it resets, so after the loop currProfile
            // is 2, not the 0 set above.
            resetProfile(i);
         }

      }

      public static void resetProfile(int profile) {
         currProfile = profile;
         // The save record is keyed by the profile's name, so it must be deleted before the name
         // is replaced with the placeholder below.
         Engine.deleteBytes(Engine.text[Text.LANG_SHORT_ID] + "save" + currProfileName());
         profileName[currProfile] = Engine.text[Text.PROFILE_EMPTY];
         profileOnlineSerialKey[currProfile] = "";
         gamesPlayed[currProfile] = 0;
         totalWins[currProfile] = 0;
         totalCash[currProfile] = 0;
         highestScoreEarned[currProfile] = 0;
         totalScore[currProfile] = 0;
         averageCashPerGame[currProfile] = 0;
         highestScoreFastestFingerFirstRound[currProfile] = 0;
         averageTimePerQuestion[currProfile] = 0;
         totalMoneyForfeited[currProfile] = 0;
         currAnswerTime[currProfile] = 0;
         correctQuestionsInRow[currProfile] = 0;
         correctAnswersInRow[currProfile] = 0;
         preTotalScore[currProfile] = 0;
         imgProfilePhoto[currProfile] = null;
         bUsePhoto[currProfile] = false;
         selectedCharacter[currProfile] = 0;
      }

      public static void saveAllProfilesToRMS(DataOutputStream out) {
         try {
            // One int of current profile index, then three profile records, the layout
            // loadAllProfilesFromRMS expects.
            out.writeInt(currProfile);

            for(int i = 0; i < NUM_PROFILES; ++i) {
               writeProfileToDataStream(i, out);
            }
         } catch (Exception e) {
            // saveProfilesToRMS then keeps the stored profiles
            throw new RuntimeException(e);
         }

      }

      public static void saveProfilesToRMS() {
         try {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dataStream = new DataOutputStream(byteStream);
            saveAllProfilesToRMS(dataStream);
            // DataOutputStream writes straight into the byte stream, so the bytes are complete
            // here before the streams are closed.
            Engine.writeBytes(Engine.text[Text.LANG_SHORT_ID] + "profiles", byteStream.toByteArray());
            dataStream.close();
            byteStream.close();
         } catch (Exception e) {
            ;
         }

      }

      public static void showOnlineProfileForm2(byte[] inData) {
      }

      public static void showProfileForm(int profile, MenuStage nextStage) {
         profileForm = new MenuStage(Main.engine);
         profileForm.AlignMenuDown();
         profileForm.isViewProfileMenu = true;
         // Nine label/value pairs in 18 entries; labels sit at even indices and values at odd
         // ones, with the cash figures run through currencyFormat.
         String[] statItems = new String[]{Engine.text[Text.GAMES_PLAYED], "" + gamesPlayed[currProfile], Engine.text[Text.TOTAL_WINS], "" + totalWins[currProfile], Engine.text[Text.TOTAL_CASH], "" + MainStage.currencyFormat(totalCash[currProfile]), Engine.text[Text.HIGHEST_SCORE_EARNED], "" + highestScoreEarned[currProfile], Engine.text[Text.TOTAL_SCORE], "" + totalScore[currProfile], Engine.text[Text.AVERAGE_TIME_PER_QUESTION], "" + averageTimePerQuestion[currProfile], Engine.text[Text.AVERAGE_CASH_PER_GAME], MainStage.currencyFormat(averageCashPerGame[currProfile]), Engine.text[Text.TOTAL_MONEY_FORFEITED], MainStage.currencyFormat(totalMoneyForfeited[currProfile]), Engine.text[Text.HIGHEST_SCORE_FASTEST_FINGER_FIRST_ROUND], "" + highestScoreFastestFingerFirstRound[currProfile]};
         profileForm.initMenuList(profileName[profile], null, statItems, false, 0, Engine.newStage, true);

         // Every other lozenge holds a stat label
         for(int i = 0; i < profileForm.curLozenges.length; i += 2) {
            profileForm.curLozenges[i].isViewProfile = true;
            profileForm.curLozenges[i].isSplashLozenge = true;
         }

         // Confirm is passed false and back true, so the form is left only through the back
         // action.
         profileForm.setMenuAction(MenuStage.CONFIRM_ACTION, false);
         profileForm.setMenuAction(MenuStage.BACK_ACTION, true);

         // Done last, after the lozenges and actions are configured, so the stage is shown fully
         // set up.
         Engine.setCurrentGameStage(profileForm);
      }

      public static void writeProfileToDataStream(int profile, DataOutputStream out) {
         try {
            out.writeUTF(profileName[profile]);
            out.writeUTF(profileOnlineSerialKey[profile]);
            out.writeInt(gamesPlayed[profile]);
            out.writeInt(totalWins[profile]);
            out.writeInt(totalCash[profile]);
            out.writeInt(correctQuestionsInRow[profile]);
            out.writeInt(highestScoreEarned[profile]);
            out.writeInt(totalScore[profile]);
            out.writeInt(averageTimePerQuestion[profile]);
            if(gamesPlayed[profile] != 0) {
               // Recomputed on each write with integer division, e.g. 25000 cash over 4 games
               // stores 6250; with zero games the old value is kept and division by zero is
               // avoided.
               averageCashPerGame[profile] = totalCash[profile] / gamesPlayed[profile];
            }

            out.writeInt(averageCashPerGame[profile]);
            out.writeInt(totalMoneyForfeited[profile]);
            out.writeInt(highestScoreFastestFingerFirstRound[profile]);
            out.writeInt(correctAnswersInRow[profile]);
            out.writeInt(preTotalScore[profile]);
            // The photo itself is not stored, so a photo profile keeps its character for the next start.
            out.writeInt(selectedCharacter[profile]);
         } catch (Exception e) {
            // Wrapped so saveAllProfilesToRMS and getProfileAsByteArray see the write failure.
            throw new RuntimeException(e);
         }

      }
   }
