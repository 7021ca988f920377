/*
 * Holds a 5-row by 4-column grid in which every row has one 1 and 0 elsewhere. initial randomizes
 * all rows, and update shifts the rows up by one and appends a new last row.
 */
package jp.quavimex.whiteLine;

import java.util.Random;

public class StructBlock {

	public final int maxNum;	//int[][]の列数(数値の種類)
	public final int numY;		//同y軸(縦)
	private int prevColumn,len;
	private Random rand;

    public int[][] blockKnd; //ブロックの配置

	public StructBlock(){
		maxNum = 4;	//int[][]の列数(数値の種類)
		numY = 5;		//同y軸(縦)

		blockKnd = new int[numY][maxNum];	//int[][]生成
	}


	public void initial(){//最初期化

		Random rand = new Random();

		for(int n=0;n<numY;n++){
			int r = rand.nextInt(maxNum);
			for(int m=0;m<maxNum;m++){
				if(m == r) blockKnd[n][m] = 1;//ランダムでブロックを置き換える
				else blockKnd[n][m] = 0;//それ以外は空に置き換える
			}
		}
	}



	public void update(){//画面を乗せ替える

		for(int n=0;n<numY-1;n++){
			for(int m=0;m<maxNum;m++){
				blockKnd[n][m] = blockKnd[n+1][m];
			}
		}

		rand = new Random();
		int r = rand.nextInt(maxNum);
		// len counts how often the last column repeats. Once it passes 2, the draw is redone until
		// it differs, so update never makes more than three consecutive rows in one column.
		if(prevColumn == r){
			len++;
			if(len>2)while(prevColumn==r)r = rand.nextInt(maxNum);
		}else len = 0;

		prevColumn = r;

		for(int i=0;i<maxNum;i++){
			if(i == r)blockKnd[numY-1][i] = 1;
			else blockKnd[numY-1][i] = 0;
		}

	}

}
