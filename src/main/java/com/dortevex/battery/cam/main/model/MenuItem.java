/*
 * Describes a menu entry by two int values for its text and icon, plus a message count that the
 * constructors leave at zero.
 */
package com.dortevex.battery.cam.main.model;

public class MenuItem {
    public int menuTxt;
    public int menuIcon;
    public int messageNum;

    public MenuItem(){

    }

    public MenuItem(int menuTxt,int menuIcon){
        this.menuTxt = menuTxt;
        this.menuIcon = menuIcon;
    }


    public MenuItem(int menuTxt,int menuIcon,int menuHint){
        this.menuTxt = menuTxt;
        this.menuIcon = menuIcon;
    }




}
