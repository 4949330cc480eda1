package com.renbevik.minigame.event;

/**
 * Posted by Connect4ChessBoard when the user drops a chess: its column and row, both from 1.
 */
public class AddChessEvent {
    private final int colNo;
    private final int rowNo;

    public AddChessEvent(int colNo, int rowNo) {
        this.colNo = colNo;
        this.rowNo = rowNo;
    }

    public int getColNo() {
        return colNo;
    }

    public int getRowNo() {
        return rowNo;
    }
}
