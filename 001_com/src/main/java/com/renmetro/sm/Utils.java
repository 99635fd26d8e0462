/*
 * Static helpers for joining arrays, converting dp to pixels, formatting hardware addresses and
 * comparing array contents regardless of order.
 */
package com.renmetro.sm;

import android.content.Context;

import java.lang.reflect.Array;
import java.util.Arrays;

public abstract class Utils {
	public static <T> T[] concat (T[] lhs, T[] rhs) {
		@SuppressWarnings("unchecked")
		T[] r = (T[]) Array.newInstance(lhs.getClass().getComponentType(), lhs.length + rhs.length);
		System.arraycopy(lhs, 0, r, 0, lhs.length);
		System.arraycopy(rhs, 0, r, lhs.length, rhs.length);
		return r;
	}
	
	public static <T> T[] concat (T[] first, T[] ... rest) {
		int totalLength = first.length;
		for (T[] array : rest) {
			totalLength += array.length;
		}
		@SuppressWarnings("unchecked")
		T[] result = (T[]) Array.newInstance(first.getClass().getComponentType(), totalLength);
		// offset advances by each array's length, so the arrays land back to back in argument
		// order.
		int offset = 0;
		System.arraycopy(first, 0, result, offset, first.length);
		offset += first.length;
		for (T[] array : rest) {
			System.arraycopy(array, 0, result, offset, array.length);
			offset += array.length;
		}
		return result;
	}
	
	/**
	 * Rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 pixels.
	 */
	public static int dpToPixels(Context ctx, float dp) {
		// Get the screen's density scale
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dp * scale + 0.5f);
	}
	
	public static String macAddressFromBytes(byte[] hwAddr){
		if (hwAddr==null)  {
			return null;
		}
		StringBuilder buf=new StringBuilder(18);
		for(byte b:hwAddr){
			if (buf.length()>0) {
				buf.append(':');
			}
			// A negative byte prints as its unsigned value, so {10, -1} gives 0a:ff.
			buf.append(String.format("%02x", b));   
		}
		return buf.toString();
	}
	
	public static boolean arrayContentsDiffer (Object[] lhs, Object[] rhs) {
		if (lhs.length != rhs.length)
			return true;
		// Sorts both arrays in place, so callers see their arrays reordered, and the elements must
		// be mutually comparable. Equal lengths with the same elements in any order return false.
		Arrays.sort(lhs);
		Arrays.sort(rhs);
		if (!Arrays.equals(lhs, rhs)) {
			return true;
		}
		return false;
	}
}
