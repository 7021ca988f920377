package jp.quavimex.whiteLine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * スコアと達成要素の保存にかかわるもの
 *
 */

public class SQLiteEngin {
	//write database
	private SQLiteDatabase db;

	//array size
	public final int maxNum = 10;

	//table name
	private static final String tableNameNormal = "scoreNormal";
	private static final String tableNameHard = "scoreHard";
	private static final String tableNameStop = "scoreStop";

	//記録用
	public int[] scoreBox;
	private static final String tableNameAchive = "achivement";
	/**
	 * Ids 0-2 are time, 3-5 stage and 6-8 stop-count achievements. 1 means unlocked; 0 or a
	 * missing row means locked.
	 */
	public int[] achiveBox;
	private static final int ACHIVE_STOP0 = 40;
	private static final int ACHIVE_STOP1 = 50;
	private static final int ACHIVE_STOP2 = 55;
	private static final int ACHIVE_END0 = 50;
	private static final int ACHIVE_END1 = 300;
	private static final int ACHIVE_END2 = 500;
	private static final int ACHIVE_TIME0 = 11000;
	private static final int ACHIVE_TIME1 = 9000;
	private static final int ACHIVE_TIME2 = 7500;

	public SQLiteEngin(Context context){
		scoreBox = new int[maxNum];
		achiveBox = new int[9];
		DbHelper dbHelper = new DbHelper(context);
		db = dbHelper.getWritableDatabase();
	}

	/**
	 * compalate．代入値を記録と比較し、順位に挿入する(値が小さいほど上位、0の記録は空き)
	 * 	normal
	 * @param compalateNum 代入値
	 * @return 挿入した順位、入らなかった場合は-1
	 * @throws Exception
	 */
	public int compalate(int compalateNum)throws Exception{
		// Ids 0..9 hold the ranks, and a lower score ranks higher. 0 marks an empty slot, so a 0
		// input is never stored.
		if(compalateNum != 0){
			int saveNum = 0;
			int readNum = 0;
			for(int i = 0;i < maxNum;i++){
				readNum = readDb(i);
				// <= places a new score above an equal one, and an empty slot takes any value.
				if((compalateNum <= readNum) || (readNum == 0)){
					// Copying from the bottom up moves each row before it is overwritten. Ids i..9
					// shift to i+1..10, so id 10 receives the entry pushed off the list. Inserting
					// at rank 8 copies 9 to 10, then 8 to 9.
					for(int a = maxNum;a > i;a--){
						writeDb(a,readDb(a-1));
					}
					writeDb(i,compalateNum);
					saveNum = i;
					break;
				}else if(i == maxNum - 1){
					saveNum = -1;
				}
			}
			return saveNum;
		}
		return -1;
	}
	
	/**
	 * compalateNum．compalateの記録を代入　by hard
	 * @param compalateNum
	 * @return 挿入した順位、入らなかった場合は-1
	 * @throws Exception
	 */
	public int compalateNum(int compalateNum)throws Exception{
		if(compalateNum != 0){
			int saveNum = 0;
			int readNum = 0;
			for(int i = 0;i < maxNum;i++){
				readNum = readDbNum(i);
				// Higher is better here. An empty slot reads 0, which any positive score beats, so
				// no separate empty check is needed; ties go above.
				if((compalateNum >= readNum)){
					for(int a = maxNum;a > i;a--){
						writeDbNum(a,readDbNum(a-1));
					}
					writeDbNum(i,compalateNum);
					saveNum = i;
					break;
				}else if(i == maxNum - 1){
					saveNum = -1;
				}
			}
			return saveNum;
		}
		return -1;
	}
	
	/**
	 * compalateStop．compalateの記録を代入　by stop
	 * @param compalateNum
	 * @return 挿入した順位、入らなかった場合は-1
	 * @throws Exception
	 */
	public int compalateStop(int compalateNum)throws Exception{
		if(compalateNum != 0){
			int saveNum = 0;
			int readNum = 0;
			for(int i = 0;i < maxNum;i++){
				readNum = readDbStop(i);
				// Same order as compalateNum: higher first, ties placed above.
				if((compalateNum >= readNum) ){
					for(int a = maxNum;a > i;a--){
						writeDbStop(a,readDbStop(a-1));
					}
					writeDbStop(i,compalateNum);
					saveNum = i;
					break;
				}else if(i == maxNum - 1){
					saveNum = -1;
				}
			}
			return saveNum;
		}
		return -1;
	}

	/**
	 * setscore．databaseから数値を読み取りscoreBoxに代入(表示に使用)
	 */
	public void setScore()throws Exception{
		for(int i = 0;i<maxNum;i++){
			scoreBox[i] = readDb(i);
		}
	}
	
	/**
	 * setScoreNum．DBから読み取ったデーターをscoreBoxに代入 By hard
	 */
	public void setScoreNum()throws Exception{
		for(int i = 0;i<maxNum;i++){
			scoreBox[i] = readDbNum(i);
		}
	}
	
	/**
	 * setScoreStop．DBから読み取ったデーターをscoreBoxに代入 By Stop
	 */
	public void setScoreStop()throws Exception{
		for(int i = 0;i<maxNum;i++){
			scoreBox[i] = readDbStop(i);
		}
	}

	/**
	 * readDb．databseの値を読み取る。
	 * @param idNum idナンバー
	 * @throws Exception
	 */
	private int readDb(int idNum)throws Exception{
		int num = 0;
		String table = tableNameNormal;
		String where = "id=" + idNum;
		String[] cols = new String[]{"id","score"};//列の指定
		Cursor c = db.query(table,cols,where,null,null,null,null);
		// A missing row reads as 0, which the ranking methods treat as an empty slot.
		if(c.getCount() != 0){//該当する行があるか確認する
				c.moveToFirst();
				num = c.getInt(1);//カラムを指定
		}
		c.close();//カーソルを閉じる
		
		return num;
	}
	
	/**
	 * readDbNum．databaseの値を読み取る。 By hard
	 * @param idNum idナンバー
	 * @throws Exception
	 */
	private int readDbNum(int idNum)throws Exception{
		int num = 0;
		String table = tableNameHard;
		String where = "id=" + idNum;
		String[] cols = new String[]{"id","score"};//列の指定
		Cursor c = db.query(table,cols,where,null,null,null,null);
		if(c.getCount() != 0){//該当する行があるか確認する
				c.moveToFirst();
				num = c.getInt(1);//カラムを指定
		}
		c.close();//カーソルを閉じる
		
		return num;
	}
	
	/**
	 * readDbStop．databaseの値を読み取る。 By Stop
	 * @param idNum idナンバー
	 * @throws Exception
	 */
	private int readDbStop(int idNum)throws Exception{
		int num = 0;
		String table = tableNameStop;
		String where = "id=" + idNum;
		String[] cols = new String[]{"id","score"};//列の指定
		Cursor c = db.query(table,cols,where,null,null,null,null);
		if(c.getCount() != 0){//該当する行があるか確認する
				c.moveToFirst();
				num = c.getInt(1);//カラムを指定
		}
		c.close();//カーソルを閉じる
		
		return num;
	}
	

	/**
	 * writeDB．databaseに代入値を書き込む
	 * @param idNum　id番号
	 * @param scoreNum　スコア
	 * @throws Exception
	 */
	private void writeDb(int idNum,int scoreNum)throws Exception{
		int rowCnt = 0;
		String table = tableNameNormal;				//テーブル名
		ContentValues values = new ContentValues();	//これで上書きするデーターを指定する
		String where = "id=" + idNum;
		values.put("score", scoreNum);			//上書きするデーターの指定
		rowCnt = db.update(table,values,where,null);	//上書きをして、更新された行数を受け取る
		// No row matches the first time an id is written. The insert then adds the id to the same
		// values, so each write acts as update-or-insert.
		if(rowCnt == 0){
			values.put("id", idNum);			//上書きするidの指定
			db.insert(table, null, values);		//idが存在していなかったので新しく作成する
		}
	}
	/**
	 * writeDBNum．databaseに代入値を書き込む By Hard
	 * @param idNum　id番号
	 * @param scoreNum　スコア
	 * @throws Exception
	 */
	private void writeDbNum(int idNum,int scoreNum)throws Exception{
		int rowCnt = 0;
		String table = tableNameHard;				//テーブル名
		ContentValues values = new ContentValues();	//これで上書きするデーターを指定する
		String where = "id=" + idNum;
		values.put("score", scoreNum);			//上書きするデーターの指定
		rowCnt = db.update(table,values,where,null);	//上書きをして、更新された行数を受け取る
		if(rowCnt == 0){
			values.put("id", idNum);			//上書きするidの指定
			db.insert(table, null, values);		//idが存在していなかったので新しく作成する
		}
	}
	
	/**
	 * writeDBStop．databaseに代入値を書き込む By Stop
	 * @param idNum　id番号
	 * @param scoreNum　スコア
	 * @throws Exception
	 */
	private void writeDbStop(int idNum,int scoreNum)throws Exception{
		int rowCnt = 0;
		String table = tableNameStop;				//テーブル名
		ContentValues values = new ContentValues();	//これで上書きするデーターを指定する
		String where = "id=" + idNum;
		values.put("score", scoreNum);			//上書きするデーターの指定
		rowCnt = db.update(table,values,where,null);	//上書きをして、更新された行数を受け取る
		if(rowCnt == 0){
			values.put("id", idNum);			//上書きするidの指定
			db.insert(table, null, values);		//idが存在していなかったので新しく作成する
		}
	}
	
	/**
	 * readAchiveDb．達成要素の呼び出し
	 * @param idNum カラムナンバ
	 * @return
	 * @throws Exception
	 */
	private int readAchiveDb(int idNum)throws Exception{
		int num = 0;
		String table = tableNameAchive;
		String where = "id=" + idNum;
		String[] cols = new String[]{"id","score"};//列の指定
		Cursor c = db.query(table,cols,where,null,null,null,null);
		if(c.getCount() != 0){//該当する行があるか確認する
				c.moveToFirst();
				num = c.getInt(1);//カラムを指定
		}
		c.close();//カーソルを閉じる
		
		return num;
	}

	/**
	 * writeAchiveDb．達成要素の書き込み
	 * @param idNum　id番号
	 * @param scoreNum　スコア
	 * @throws Exception
	 */
	public void writeAchiveDb(int idNum,int scoreNum)throws Exception{
		int rowCnt = 0;
		String table = tableNameAchive;				//テーブル名
		ContentValues values = new ContentValues();	//これで上書きするデーターを指定する
		String where = "id=" + idNum;
		values.put("score", scoreNum);			//上書きするデーターの指定
		rowCnt = db.update(table,values,where,null);	//上書きをして、更新された行数を受け取る
		if(rowCnt == 0){
			values.put("id", idNum);			//上書きするidの指定
			db.insert(table, null, values);		//idが存在していなかったので新しく作成する
		}
	}
	
	/**
	 * setAchiveScore．達成要素の配列代入
	 * @throws Exception
	 */
	public void setAchiveScore()throws Exception{
		for(int i = 0;i < 9;i++){
			achiveBox[i] = readAchiveDb(i);
		}
	}
	
	/**
	 * timeAchive．タイムによる達成要素の設定
	 * @param timeStage タイム
	 * @return 達成した場合の配列n(id)
	 * @throws Exception
	 */
	public int timeAchive(int timeStage)throws Exception{
		
		int rtnNum = -1;
		
		// Times below 1 count as no result.
		if(timeStage < 1){
			rtnNum = -1;
		}else{
			// Lower times are better, and the thresholds tighten from 11000 to 9000 to 7500. Every
			// unset one that is met gets written, but only the last id is returned. A time of 8000
			// with none unlocked writes 0 and 1 and returns 1.
			if((timeStage < ACHIVE_TIME0) && (readAchiveDb(0) == 0)){
					writeAchiveDb(0,1);
					rtnNum = 0;
			}
			if((timeStage < ACHIVE_TIME1) && (readAchiveDb(1) == 0)){
					writeAchiveDb(1,1);
					rtnNum = 1;
			}
			if((timeStage < ACHIVE_TIME2) && (readAchiveDb(2) == 0)){
					writeAchiveDb(2,1);
					rtnNum = 2;
			}
		}
		
		return rtnNum;
	}
	
	/**
	 * endAchive．到達ステージによる達成要素の設定
	 * @param nowStage ステージ数
	 * @return 達成した場合の配列n(id)
	 * @throws Exception
	 */
	public int endAchive(int nowStage)throws Exception{
		int rtnNum = -1;
		// Id 3 needs more than 50 stages; ids 4 and 5 unlock at exactly 300 and 500. Only the
		// highest id newly set is returned.
		if((nowStage > ACHIVE_END0) && (readAchiveDb(3) == 0)){
			writeAchiveDb(3,1);
			rtnNum = 3;
		}
		if((nowStage >= ACHIVE_END1) && (readAchiveDb(4) == 0)){
			writeAchiveDb(4,1);
			rtnNum = 4;
		}
		if((nowStage >= ACHIVE_END2) && (readAchiveDb(5) == 0)){
			writeAchiveDb(5,1);
			rtnNum = 5;
		}
		
		return rtnNum;
	}
	
	/**
	 * stopAchive．ストップ回数による達成要素の設定
	 * @param stopCnt ストップ回数
	 * @return 達成した場合の配列n(id)
	 * @throws Exception
	 */
	public int stopAchive(int stopCnt)throws Exception{
		int rtnNum = -1;
		// Id 6 needs more than 40 stops; ids 7 and 8 unlock at exactly 50 and 55. Only the highest
		// id newly set is returned.
		if((stopCnt > ACHIVE_STOP0) && (readAchiveDb(6) == 0)){
			writeAchiveDb(6,1);
			rtnNum = 6;
		}
		if((stopCnt >= ACHIVE_STOP1) && (readAchiveDb(7) == 0)){
			writeAchiveDb(7,1);
			rtnNum = 7;
		}
		if((stopCnt >= ACHIVE_STOP2) && (readAchiveDb(8) == 0)){
			writeAchiveDb(8,1);
			rtnNum = 8;
		}
		return rtnNum;
	}
	
	public void close(){
		db.close();
	}
}
