/*
 * Integer codes for the stages of a game, mostly spaced ten apart with GAME_STARTED at 45;
 * StartGameActivity reads the stored code and resumes play for any value except MAIN_MENU.
 */
package com.renbevik.minigame.Enum;

public class GameStatus {
    public static final int MAIN_MENU = 0;
    public static final int SHOW_ANNOUNCEMENT = 10;
    public static final int REGISTING = 20;
    public static final int EDITING_INVITATION = 30;
    public static final int WAITING_FOR_PLAYER = 40;
    public static final int GAME_STARTED = 45;
    public static final int HOST_STEP = 50;
    public static final int GUEST_STEP = 60;
    public static final int OBSERVRING = 70;
    public static final int SHOWING_RESULT = 80;
}
