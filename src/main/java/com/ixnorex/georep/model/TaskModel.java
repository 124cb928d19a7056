/*
 * Keeps a local SQLite table of task records and maps its rows to and from Task objects. Each
 * public method calls OpenDataBase to put a writable handle into the static field db, runs one
 * statement or query, and most then call CloseDataBase. The read methods copy columns by position,
 * 0 to 16, into a Task, so they depend on the column order built by create_table and by the ALTER
 * TABLE steps in onUpgrade. The inner helper creates the table on first open. On upgrade it
 * appends new columns and resets the last-sync time of the task list.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every read method builds Task objects field by field from a cursor. No query method here adds an
 * ORDER BY, so list order is whatever SQLite returns.
 */
public class TaskModel
{
	/**
	 * Also passed as the database file name in the helper constructor, so the file and the table
	 * share this name.
	 */
	public static final String TASK= "taskTable";
	/**
	 * The order of these columns in create_table matches the order in which onUpgrade appends
	 * them. That keeps SELECT * returning the same positions, 0 to 16, on fresh and upgraded
	 * databases alike.
	 */
	public static final String TASK_ID	 			  ="task_id";
	public static final String TASK_NAME	  		  ="task_name";
	public static final String TASK_COUNT	  		  ="task_count";
	public static final String TASK_ASSIGNMENT ="assignement";
	public static final String TASK_GROUP 	  ="groupintask";
	public static final String TASK_GROUP_SPLIT ="group_split";
	public static final String TASK_COMPULSORY 	  ="task_complusory";
	public static final String TASK_STATUS 	  ="task_status";
	public static final String TASK_LOCATION_TYPE 	  	  ="task_location_type";
	public static final String	ADD_LOCATION_TASK  		  ="add_location_task";
	public static final String	SUBMIT_PERIOD_TYPE 		  ="submit_period_type";
	public static final String	VALID_START_DATE 		  ="valid_startdate";
	public static final String 	VALID_END_DATE 			  ="valid_enddate";
	public static final String 	SPECIFIC_DAYS 			  ="specific_days";
	public static final String  ASSIGN_USER_TYPE		  ="assign_user_type";
	public static final String TASK_START_TIME ="task_start_time";
	public static final String CHECKIN_TYPE_ASSIGNMENT ="checkin_type";

	/**
	 * Only read inside the helper's onUpgrade, to reach the last-sync model.
	 */
	private Context mContext;
	
	// SQL to create the table
	private static String create_table="create table "+TASK+"("+TASK_ID+" integer,"+
													 TASK_NAME+" Text,"+
													 TASK_COUNT+" Text,"+
													 TASK_ASSIGNMENT+" Text,"+
													 TASK_GROUP+" Text,"+
													 TASK_GROUP_SPLIT+" Text,"+
													 TASK_COMPULSORY+" Text,"+
													 TASK_STATUS+" integer,"+
													 TASK_LOCATION_TYPE+" Text,"+
													 ADD_LOCATION_TASK+" integer,"+
													 SUBMIT_PERIOD_TYPE+" Text,"+
													 VALID_START_DATE+" Text,"+
													 VALID_END_DATE+" Text,"+
													 SPECIFIC_DAYS+" Text,"+
													 ASSIGN_USER_TYPE+" Text,"+
													 TASK_START_TIME+" Text,"+
													 CHECKIN_TYPE_ASSIGNMENT+" Text"
															+");";
	
	/**
	 * Static, so every TaskModel instance shares one handle. Each OpenDataBase replaces it, and
	 * each CloseDataBase closes whatever it holds at that moment.
	 */
	private static SQLiteDatabase db;
	/**
	 * Created in the constructor. No database is opened until a method calls OpenDataBase.
	 */
	private DataBase databasehelper;

	public TaskModel(Context context)
	{
		databasehelper = new DataBase(context);
		mContext = context;
	}
	//Method to open the Writable Database.
		public void OpenDataBase()
		{
			// The first call on a device runs onCreate. A stored schema version below the helper's
			// version 6 runs onUpgrade before the handle is returned.
			db = databasehelper.getWritableDatabase();
		}
	
	
	public void clearTable()
	{
		OpenDataBase();
		// Deletes every row but keeps the table and its columns.
		db.execSQL("delete from "+ TASK);
	}
	
	/**
	 * task_id has no key or unique constraint, so inserting the same id twice yields two rows.
	 * Callers that need one row per id can check isTaskExist first.
	 */
	public void insert_task(Task task){
		
		OpenDataBase();
		
	
	ContentValues cv= new ContentValues();
	cv.put(TASK_ID, task.getTask_id());
	cv.put(TASK_NAME, task.getTask_name());
	cv.put(TASK_COUNT, task.getTask_count());
	cv.put(TASK_ASSIGNMENT, task.getAssignment());
	cv.put(TASK_GROUP, task.getGroup());
	cv.put(TASK_GROUP_SPLIT, task.getGroup_split());
	cv.put(TASK_COMPULSORY, task.getCompulsory());
	cv.put(TASK_STATUS, task.getStatus());
	cv.put(TASK_LOCATION_TYPE, task.getLocationType());
	cv.put(ADD_LOCATION_TASK, task.getAddLocationTask());
	cv.put(SUBMIT_PERIOD_TYPE, task.getSubmit_period_type());
	cv.put(VALID_START_DATE, task.getValid_startdate());
	cv.put(VALID_END_DATE, task.getValid_enddate());
	cv.put(SPECIFIC_DAYS, task.getSpecific_days());
	cv.put(ASSIGN_USER_TYPE, task.getAssign_user_type());
	// A null start time is stored as the fixed zero timestamp string. This matches the column
	// default added in onUpgrade and the value written by updateStartTimeOfAllRecords, so readers
	// get that string rather than null.
	cv.put(TASK_START_TIME, task.getTask_start_time() != null ? task.getTask_start_time() : "0000-00-00 00:00:00");
	cv.put(CHECKIN_TYPE_ASSIGNMENT, task.getCheckInType());
	
	
	// db.insert reports a failed insert by returning -1 rather than throwing, and the result is
	// not checked here.
	db.insert(TASK, null, cv);
	
	CloseDataBase();
		
	}
	
	//Method to close the Database
	public void CloseDataBase()
	{
		// Closes the shared handle. It needs an earlier OpenDataBase, or db is still null.
		db.close();
	}
	
	/**
	 * Returns one Task per row. An empty table gives an empty list because moveToFirst returns
	 * false.
	 */
	public ArrayList<Task> getAllTasks() 
	{
		ArrayList<Task> mTaskList=new ArrayList<Task>();
		OpenDataBase();
		String selectQuery = "SELECT  * FROM " + TASK ;
     	Cursor cursor = db.rawQuery(selectQuery, null); 
     	
	     if(cursor!= null && cursor.moveToFirst()){
	         do{
		             Task task = new Task(); 
		             // task_id and task_status are read as strings and parsed. A null in either
		             // column makes Integer.parseInt throw NumberFormatException.
		             task.setTask_id(Integer.parseInt(cursor.getString(0)));
		             task.setTask_name(cursor.getString(1));
		             task.setTask_count(cursor.getString(2));
		             task.setAssignment(cursor.getString(3));
		             task.setGroup(cursor.getString(4));
		             task.setGroup_split(cursor.getString(5));
		             task.setCompulsory(cursor.getString(6));
		             task.setStatus(Integer.parseInt(cursor.getString(7)));
		             task.setLocationType(cursor.getString(8));
		             // add_location_task is an integer column, so it is read directly with getInt.
		             task.setAddLocationTask(cursor.getInt(9));
		             task.setSubmit_period_type(cursor.getString(10));
		             task.setValid_startdate(cursor.getString(11));
		             task.setValid_enddate(cursor.getString(12));
		             task.setSpecific_days(cursor.getString(13));
		             task.setAssign_user_type(cursor.getString(14));
		             task.setTask_start_time(cursor.getString(15));
		             task.setCheckInType(cursor.getString(16));
		             mTaskList.add(task);
	        	} while(cursor.moveToNext());
  	  }
	    cursor.close();
	    CloseDataBase();
       return mTaskList;
	}
	
	/**
	 * Returns whole Task objects, not just names, for every row whose id is in task_ids.
	 */
	public ArrayList<Task> getTaskNameByTaskId(String task_ids[])
	{
		ArrayList<Task> mTaskList=new ArrayList<Task>();
		OpenDataBase();
		Cursor c ;
		
		try
		{
			// one bound placeholder per id
			String[] placeholders = new String[task_ids.length];
			Arrays.fill(placeholders, "?");
			// Turns the filled array into an IN list. For two ids, Arrays.toString gives "[?, ?]",
			// and the replacements make it "(?, ?)".
			String tempStr = Arrays.toString(placeholders).replace("[", "(").replace("]",")");
			String query = "SELECT * FROM "+TASK+" WHERE "+TASK_ID+" IN "+tempStr;
			
			// Each id is bound to its own placeholder, in array order.
			c = db.rawQuery(query, task_ids);
	
			 if(c!= null && c.moveToFirst())
			 {
		        do{
		            Task task = new Task(); 
			             task.setTask_id(Integer.parseInt(c.getString(0)));
			             task.setTask_name(c.getString(1));
			             task.setTask_count(c.getString(2));
			             task.setAssignment(c.getString(3));
			             task.setGroup(c.getString(4));
			             task.setGroup_split(c.getString(5));
			             task.setCompulsory(c.getString(6));
			             task.setStatus(Integer.parseInt(c.getString(7)));
			             task.setLocationType(c.getString(8));
			             task.setAddLocationTask(c.getInt(9));
			             task.setSubmit_period_type(c.getString(10));
			             task.setValid_startdate(c.getString(11));
			             task.setValid_enddate(c.getString(12));
			             task.setSpecific_days(c.getString(13));
			             task.setAssign_user_type(c.getString(14));
			             task.setTask_start_time(c.getString(15));
			             task.setCheckInType(c.getString(16));
			             mTaskList.add(task);
		        	} while(c.moveToNext());
			 }
			 c.close();
			 CloseDataBase();
		}
		catch(Exception e)
		{
			// Any exception is logged, and the list is returned with whatever rows were added
			// before the failure.
			Log.e("locccccccccc",""+ e);
		}
		return mTaskList;
	}
	/**
	 * Returns the task_name for taskid, or "" when no row matches. If several rows share the id,
	 * the loop keeps the last name read.
	 */
	public String GetLocTaskNAme(int taskid)
	{
		Cursor cursor;
		String temp="";
		OpenDataBase();
		try
		{
			// taskid is an int, so it is concatenated straight into the SQL text rather than
			// bound.
			String selectQuery = "SELECT "+TASK_NAME+" FROM " + TASK +" where "+TASK_ID+"= " +taskid;
			cursor = db.rawQuery(selectQuery, null); 
	     	
		     if(cursor!= null && cursor.moveToFirst()){
		         do{
			             temp=cursor.getString(0);
			    }while(cursor.moveToNext());
		     }
		    cursor.close();
		    db.close();
		    CloseDataBase();
		}
		catch(Exception e)
		{
			Log.e("locccccccccc",""+ e);
		}
		return temp;
		
	}
	
	/**
	 * Selects rows where the assignment column equals user_id, the group column equals team_id, or
	 * task_id equals USERGROUP.
	 */
	public ArrayList<Task> getLocationBasedTasks(int user_id, String team_id, String USERGROUP) {
		ArrayList<Task> mTaskList=new ArrayList<Task>();
		OpenDataBase();
		String selectQuery = "SELECT  * FROM " + TASK +" WHERE "
				+TASK_ASSIGNMENT+" = "+user_id +" OR "
				+TASK_GROUP+" = ? OR "
				+TASK_ID+" = ?" ;
		
     	// The binding order matters: the first "?" (group) takes team_id and the second (task_id)
     	// takes USERGROUP.
     	Cursor cursor = db.rawQuery(selectQuery, new String[]{team_id, USERGROUP}); 
     	
	     if(cursor!= null && cursor.moveToFirst()){
	         do{
		             Task task = new Task(); 
		             task.setTask_id(Integer.parseInt(cursor.getString(0)));
		             task.setTask_name(cursor.getString(1));
		             task.setTask_count(cursor.getString(2));
		             task.setAssignment(cursor.getString(3));
		             task.setGroup(cursor.getString(4));
		             task.setGroup_split(cursor.getString(5));
		             task.setCompulsory(cursor.getString(6));
		             task.setStatus(Integer.parseInt(cursor.getString(7)));
		             task.setLocationType(cursor.getString(8));
		             task.setAddLocationTask(cursor.getInt(9));
		             task.setSubmit_period_type(cursor.getString(10));
		             task.setValid_startdate(cursor.getString(11));
		             task.setValid_enddate(cursor.getString(12));
		             task.setSpecific_days(cursor.getString(13));
		             task.setAssign_user_type(cursor.getString(14));
		             task.setTask_start_time(cursor.getString(15));
		             task.setCheckInType(cursor.getString(16));
		             mTaskList.add(task);
	        	} while(cursor.moveToNext());
  	  }
	    cursor.close();
	    CloseDataBase();
       return mTaskList;
	}
	
	/**
	 * Filters on USERGROUP alone, compared with task_id. When nothing matches it returns the blank
	 * Task created on the first line.
	 */
	public Task getLocationBasedTaskByTaskId(int user_id, String team_id, int USERGROUP) {
		Task task=new Task();
		OpenDataBase();
		String selectQuery = "SELECT  * FROM " + TASK +" WHERE "				
				+TASK_ID+" = "+USERGROUP ;
		
     	Cursor cursor = db.rawQuery(selectQuery, null); 
     	
	     // If several rows share the id, each pass replaces task, so the last row wins.
	     if(cursor!= null && cursor.moveToFirst()){
	         do{
		             task = new Task(); 
		             task.setTask_id(Integer.parseInt(cursor.getString(0)));
		             task.setTask_name(cursor.getString(1));
		             task.setTask_count(cursor.getString(2));
		             task.setAssignment(cursor.getString(3));
		             task.setGroup(cursor.getString(4));
		             task.setGroup_split(cursor.getString(5));
		             task.setCompulsory(cursor.getString(6));
		             task.setStatus(Integer.parseInt(cursor.getString(7)));
		             task.setLocationType(cursor.getString(8));
		             task.setAddLocationTask(cursor.getInt(9));
		             task.setSubmit_period_type(cursor.getString(10));
		             task.setValid_startdate(cursor.getString(11));
		             task.setValid_enddate(cursor.getString(12));
		             task.setSpecific_days(cursor.getString(13));
		             task.setAssign_user_type(cursor.getString(14));
		             task.setTask_start_time(cursor.getString(15));
		             task.setCheckInType(cursor.getString(16));
	        	} while(cursor.moveToNext());
  	  }
	    cursor.close();
       return task;
	}

	//Method to Update the data to the Database
		public void update_status(int id, int position)
		{
			OpenDataBase();
			ContentValues value;
			try
			{
				// The update commits only if setTransactionSuccessful is reached. If db.update
				// throws, the finally block ends the transaction without that mark and the change
				// rolls back.
				db.beginTransaction();
				value=new ContentValues();
				value.put(TASK_STATUS, position);
				db.update(TASK, value, TASK_ID + "=" + id,
						null);
				db.setTransactionSuccessful();
			}
			finally{
				db.endTransaction();
			}
			CloseDataBase();
			
		}

		/**
		 * Sets task_start_time for every row with this id, using the same transaction pattern as
		 * update_status.
		 */
		public void update_task_start_time(int id, String position)
		{
			OpenDataBase();
			ContentValues value;
			try
			{
				db.beginTransaction();
				value=new ContentValues();
				value.put(TASK_START_TIME, position);
				db.update(TASK, value, TASK_ID + "=" + id,
						null);
				db.setTransactionSuccessful();
			}
			finally{
				db.endTransaction();
			}
			CloseDataBase();

		}
		
		 /**
		  * Sets task_status to 1 on every row, with no WHERE clause.
		  */
		 public void updateStatusOfAllRecords() {
			 OpenDataBase();
	                // Update all records with the new status
			 db.execSQL("UPDATE "+ TASK + " SET " + TASK_STATUS + " = " + 1);
			 CloseDataBase();
	    }
		 
		
		 /**
		  * Puts every row back to the same zero timestamp that insert_task and update_task write
		  * for a null start time.
		  */
		 public void updateStartTimeOfAllRecords() {
			 OpenDataBase();
	                // Reset the start time of all records
			 db.execSQL("UPDATE "+ TASK + " SET " + TASK_START_TIME + " = '0000-00-00 00:00:00'");
			 CloseDataBase();
	    }

		 /**
		  * Returns every row whose compulsory column compares equal to 1. An empty result gives an
		  * empty list.
		  */
		 public ArrayList<Task> getAllCompulsoryTasks()
			{
				ArrayList<Task> mTaskList=new ArrayList<Task>();
				OpenDataBase();
				String selectQuery = "SELECT "+" * FROM "+ TASK +" WHERE "+TASK_COMPULSORY+" = 1" ;
				
				Cursor cursor = db.rawQuery(selectQuery, null);  
			     if(cursor!= null && cursor.moveToFirst())  {
			         do{
			         
				             Task task = new Task(); 
					            task.setTask_id(Integer.parseInt(cursor.getString(0)));
					            task.setTask_name(cursor.getString(1));
					             task.setTask_count(cursor.getString(2));
					            task.setAssignment(cursor.getString(3));
					            task.setGroup(cursor.getString(4));
					             task.setGroup_split(cursor.getString(5));
					             task.setCompulsory(cursor.getString(6));
					             task.setStatus(Integer.parseInt(cursor.getString(7)));
					             task.setLocationType(cursor.getString(8));
					             task.setAddLocationTask(cursor.getInt(9));
					             task.setSubmit_period_type(cursor.getString(10));
					             task.setValid_startdate(cursor.getString(11));
					             task.setValid_enddate(cursor.getString(12));
					             task.setSpecific_days(cursor.getString(13));
					             task.setAssign_user_type(cursor.getString(14));
					             task.setTask_start_time(cursor.getString(15));
					             task.setCheckInType(cursor.getString(16));
					             mTaskList.add(task);
			         } while(cursor.moveToNext());
			     }
			     cursor.close();
				 CloseDataBase();
			      return mTaskList;
			}
		 
		
		 /**
		  * Returns a blank Task when the id is absent, so callers that must tell the cases apart
		  * can use isTaskExist. If rows are duplicated, the last one read is returned.
		  */
		 public Task getTaskByTaskId(int taskId) {
				Task task=new Task();
				OpenDataBase();
				String selectQuery = "SELECT  * FROM " + TASK +" WHERE "				
						+TASK_ID+" = "+taskId ;
				
		     	Cursor cursor = db.rawQuery(selectQuery, null); 
		     	
			     if(cursor!= null && cursor.moveToFirst()){
			         do{
				             task = new Task(); 
				             task.setTask_id(Integer.parseInt(cursor.getString(0)));
				             task.setTask_name(cursor.getString(1));
				             task.setTask_count(cursor.getString(2));
				             task.setAssignment(cursor.getString(3));
				             task.setGroup(cursor.getString(4));
				             task.setGroup_split(cursor.getString(5));
				             task.setCompulsory(cursor.getString(6));
				             task.setStatus(Integer.parseInt(cursor.getString(7)));
				             task.setLocationType(cursor.getString(8));
				             task.setAddLocationTask(cursor.getInt(9));
				             task.setSubmit_period_type(cursor.getString(10));
				             task.setValid_startdate(cursor.getString(11));
				             task.setValid_enddate(cursor.getString(12));
				             task.setSpecific_days(cursor.getString(13));
				             task.setAssign_user_type(cursor.getString(14));
				             task.setTask_start_time(cursor.getString(15));
				             task.setCheckInType(cursor.getString(16));
			        	} while(cursor.moveToNext());
		  	  }
			    cursor.close();
			    CloseDataBase();
		       return task;
			}
		 
		 /**
		  * Overwrites every column, task_id included, on all rows whose id equals the id argument.
		  * If task.getTask_id() differs from id, the matched rows take the new id.
		  */
		 public void update_task(Task task,int id)
			{
			 OpenDataBase();
				
				ContentValues cv= new ContentValues();
				cv.put(TASK_ID, task.getTask_id());
				cv.put(TASK_NAME, task.getTask_name());
				cv.put(TASK_COUNT, task.getTask_count());
				cv.put(TASK_ASSIGNMENT, task.getAssignment());
				cv.put(TASK_GROUP, task.getGroup());
				cv.put(TASK_GROUP_SPLIT, task.getGroup_split());
				cv.put(TASK_COMPULSORY, task.getCompulsory());
				cv.put(TASK_STATUS, task.getStatus());
				cv.put(TASK_LOCATION_TYPE, task.getLocationType());
				cv.put(ADD_LOCATION_TASK, task.getAddLocationTask());
				cv.put(SUBMIT_PERIOD_TYPE, task.getSubmit_period_type());
				cv.put(VALID_START_DATE, task.getValid_startdate());
				cv.put(VALID_END_DATE, task.getValid_enddate());
				cv.put(SPECIFIC_DAYS, task.getSpecific_days());
				cv.put(ASSIGN_USER_TYPE, task.getAssign_user_type());
				 // Uses the same null-to-zero-timestamp rule as insert_task, so an update never
				 // stores a null start time.
				 cv.put(TASK_START_TIME, task.getTask_start_time() != null ? task.getTask_start_time() : "0000-00-00 00:00:00");
				cv.put(CHECKIN_TYPE_ASSIGNMENT, task.getCheckInType());
				db.update(TASK,cv,TASK_ID+"= "+id,null);
				CloseDataBase();
			}
		 
		 /**
		  * True when at least one row has this id. getCount is read without moving the cursor.
		  */
		 public boolean isTaskExist(int input) {
			 OpenDataBase();
		        String query = "SELECT * FROM " + TASK + " WHERE "+TASK_ID+" = " + input + " ;";
		        Cursor cursor = db.rawQuery(query, null);
		        if (cursor != null && cursor.getCount() > 0) {
		            cursor.close();
		            CloseDataBase();
		            return true; // Input already exists
		        } else {
		            cursor.close();
		            CloseDataBase();
		            return false; // Input does not exist
		        }
		    }

		 
		 /**
		  * Removes every row carrying this id, duplicates included.
		  */
		 public void deleteRow(int TaskId)
			{
			 OpenDataBase();
				db.delete(TASK, "task_id" + " = " + TaskId, null);
				CloseDataBase();
			}
		 
		//Database helper class
		class DataBase extends SQLiteOpenHelper
		{

			//Constructor for the DB Helper
			public DataBase(Context context) 
			{
				// Version 6 is the schema version. Raising it makes existing databases run
				// onUpgrade the next time getWritableDatabase is called.
				super(context,TASK, null, 6);
			}

			@Override
			public void onCreate(SQLiteDatabase db)
			{
				// A fresh install gets all 17 columns here at once, so onUpgrade only ever runs on
				// databases created at an older version.
				db.execSQL(create_table);
				System.out.println(create_table);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
			{
				// Each branch adds the columns of one version. Every branch above oldVersion runs
				// in order, so a jump from version 1 straight to 6 adds all missing columns.
				if(oldVersion < 2 && newVersion >= 2)
				{
					db.execSQL("ALTER TABLE "+ TASK +" ADD COLUMN "+ TASK_LOCATION_TYPE +" Text DEFAULT '' ");
					db.execSQL("ALTER TABLE "+ TASK +" ADD COLUMN "+ ADD_LOCATION_TASK +" integer DEFAULT 0 ");
				}
				// No branch targets version 3. A database at version 2 or 3 gets its next columns
				// from this block once newVersion reaches 4.
				if(oldVersion < 4 && newVersion >= 4)
				{
					db.execSQL("ALTER TABLE "+ TASK +" ADD COLUMN "+ SUBMIT_PERIOD_TYPE +" Text DEFAULT '' ");
					db.execSQL("ALTER TABLE "+ TASK +" ADD COLUMN "+ VALID_START_DATE 	+" Text DEFAULT '' ");
					db.execSQL("ALTER TABLE "+ TASK +" ADD COLUMN "+ VALID_END_DATE 	+" Text DEFAULT '' ");
					db.execSQL("ALTER TABLE "+ TASK +" ADD COLUMN "+ SPECIFIC_DAYS 	+" Text DEFAULT '' ");
					db.execSQL("ALTER TABLE "+ TASK +" ADD COLUMN "+ ASSIGN_USER_TYPE 	+" Text DEFAULT '' ");
				}
				if(oldVersion < 5 && newVersion >= 5)
				{
					// This default matches the value insert_task writes for a null start time, so
					// rows that existed before the upgrade read the same as new ones.
					db.execSQL("ALTER TABLE "+ TASK +" ADD COLUMN "+ TASK_START_TIME 	+" Text DEFAULT '0000-00-00 00:00:00' ");
				}
				if(oldVersion < 6 && newVersion >= 6)
				{
					// A lone Text column added last, so it lands at cursor position 16, where
					// every reader expects it.
					db.execSQL("ALTER TABLE "+ TASK +" ADD COLUMN "+ CHECKIN_TYPE_ASSIGNMENT+" Text DEFAULT '' ");
				}
				try
				{
					// force a full task list resync after a schema change
					if( newVersion > oldVersion && mContext != null)
					{
						// Reaches the outer instance's mContext, which the inner helper can see as
						// a non-static inner class. Any exception here is swallowed, so the column
						// changes above still stand.
						LastSyncDbModel modelLastSyncDb = new LastSyncDbModel (mContext);
						modelLastSyncDb.updateLastSyncAllTaskList("0000-00-00 00:00:00");
						Log.d("TaskModel", "onUpgrade: " +modelLastSyncDb.getLastSyncAllTaskList());
					}
				}catch (Exception e){
					
				}
				
			}


		 
		}
}
