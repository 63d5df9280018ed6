/*
 * Holds one quiz question: its text, the index of the correct answer, a fifty-fifty index and a
 * level. When the about-screen cheat is active, construction prints the answer and options and
 * fills the two paint strings for on-screen display.
 */
package com.nordanix.games.wwtbam5;

public class Question {
      public static String paintAnswer0 = "null";
      public static String paintAnswer1 = "null";
      /**
       * Static, so every new Question overwrites the four options shared by all instances.
       */
      public static String[] answerStrings = new String[4];
      public String questionString;
      public int answerIndex;
      public int fiftyFiftyIndex;
      public int level;

      public Question(String qString, String a, String b, String c, String d, int ansIdx, int fiftyFifty, int level) {
         super();
         this.questionString = qString;
         answerStrings[0] = a;
         answerStrings[1] = b;
         answerStrings[2] = c;
         answerStrings[3] = d;
         this.answerIndex = ansIdx;
         this.fiftyFiftyIndex = fiftyFifty;
         this.level = level;
         // Only in cheat mode; otherwise the paint strings keep their last values.
         if(MainStage.hasAboutCheated) {
            System.out.println("!!!!!!!!!Answer: " + this.switchToAnswer(ansIdx) + "!!!!!!!!!");
            System.out.println(qString);
            System.out.println("------------" + answerStrings[0] + " ----------- " + answerStrings[1] + " --------- " + answerStrings[2] + " ---------- " + answerStrings[3] + "------------");
            paintAnswer0 = "Answer: " + this.switchToAnswer(ansIdx);
            paintAnswer1 = answerStrings[0] + " - " + answerStrings[1] + " - " + answerStrings[2] + " - " + answerStrings[3];
         }

      }

      public String switchToAnswer(int answerIdx) {
         // Indices 0 to 2 map to A to C; 3 and any other value give D.
         String ret = "D";
         switch(answerIdx) {
         case 0:
            ret = "A";
            break;
         case 1:
            ret = "B";
            break;
         case 2:
            ret = "C";
         }

         return ret;
      }
   }
