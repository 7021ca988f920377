/*
 * Reads nine achive name strings and nine explain strings from resources, once, in the
 * constructor. It serves them by index, so the same index in getName and getExplain gives a
 * matching pair.
 */
package jp.quavimex.whiteLine;

import android.content.Context;

public class StructAchive {
	private String[] achiveName,achiveExplain;
	private int itemNum;
	
	public StructAchive(Context context){
		// itemNum sizes both arrays, but the fixed assignments below fill only indexes 0 to 8.
		// Raising itemNum alone would leave the new slots null.
		itemNum = 9;
		
		achiveName = new String[itemNum];
		achiveExplain = new String[itemNum];
		
		achiveName[0] = context.getString(R.string.achive0);
		achiveName[1] = context.getString(R.string.achive1);
		achiveName[2] = context.getString(R.string.achive2);
		achiveName[3] = context.getString(R.string.achive3);
		achiveName[4] = context.getString(R.string.achive4);
		achiveName[5] = context.getString(R.string.achive5);
		achiveName[6] = context.getString(R.string.achive6);
		achiveName[7] = context.getString(R.string.achive7);
		achiveName[8] = context.getString(R.string.achive8);

		achiveExplain[0] = context.getString(R.string.explain0);
		achiveExplain[1] = context.getString(R.string.explain1);
		achiveExplain[2] = context.getString(R.string.explain2);
		achiveExplain[3] = context.getString(R.string.explain3);
		achiveExplain[4] = context.getString(R.string.explain4);
		achiveExplain[5] = context.getString(R.string.explain5);
		achiveExplain[6] = context.getString(R.string.explain6);
		achiveExplain[7] = context.getString(R.string.explain7);
		achiveExplain[8] = context.getString(R.string.explain8);
	}
	
	/**
	 * num must be 0 to 8, and any other value throws ArrayIndexOutOfBoundsException.
	 */
	public String getName(int num){
		return achiveName[num];
	}
	
	public String getExplain(int num){
		return achiveExplain[num];
	}
}
