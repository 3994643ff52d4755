package welladex.utils;

import java.util.Random;

public class Utils {

	public static final Random random = new Random();

	/** Scales pValue as pTo is to pFrom. */
	public static float proportionalF(float pFrom, float pTo, float pValue) {
		return pValue * pTo / pFrom;
	}
}
