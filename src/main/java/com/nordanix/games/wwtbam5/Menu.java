/*
 * Holds one menu's title, item texts and type (root menu, submenu or form), links to a previous
 * and next menu, and a cursor whose item updateItem overwrites.
 */
package com.nordanix.games.wwtbam5;

public class Menu {
   public static final int MENU_ROOT = 0;
   public static final int MENU_SUB = 1;
   public static final int FORM = 2;
   public int type;
   public String title;
   public String[] text;
   public Menu previous;
   public Menu next;
   public int cursor;

   public Menu(String title, String[] text, int type) {
      this.title = title;
      this.text = text;
      this.type = type;
   }

   public int length() {
      return this.text.length;
   }

   public void updateItem(String item) {
      this.text[this.cursor] = item;
   }
}
