/*
 * Mutable board coordinate: x is the row index and y the column index into GameLogic's board.
 */
package com.belvetia.tictactoe.free;

public class CGPoint {
    public int x;
    public int y;
}
