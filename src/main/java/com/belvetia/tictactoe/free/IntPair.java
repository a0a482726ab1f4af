package com.belvetia.tictactoe.free;

/**
 * Mutable pair of ints with public fields. It has no equals or hashCode, so instances compare by
 * identity.
 */
public final class IntPair 
{
	/* integer value of the pair element */
	public int first;
	/* integer value of the pair element */
	public int second;
}
