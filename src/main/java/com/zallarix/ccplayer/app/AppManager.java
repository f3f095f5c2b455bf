/*
 * Builds the one AppManager instance, which on construction defines how the current account id is
 * supplied and how the local SQLite tables are created and upgraded. init logs DB_CODE and creates
 * the instance with double-checked locking. The constructor runs initInner, which creates an
 * AccountProvider and a DatabaseListener as anonymous subclasses. The listener's create path
 * builds every table at once, while its upgrade path adds only what each older version lacks.
 */
package com.zallarix.ccplayer.app;

import com.zallarix.ccplayer.base.AccountProvider;
import com.zallarix.ccplayer.database.ColumnDef;
import com.zallarix.ccplayer.database.DatabaseListener;
import com.zallarix.ccplayer.database.TableHelper;
import com.zallarix.ccplayer.servicemodules.db.AppCategoryLinkTable;
import com.zallarix.ccplayer.servicemodules.db.AppCategoryTable;
import com.zallarix.ccplayer.servicemodules.db.AppTable;
import com.zallarix.ccplayer.servicemodules.db.ChatBackgroundTable;
import com.zallarix.ccplayer.servicemodules.db.ChatDraftTable;
import com.zallarix.ccplayer.servicemodules.db.ChatRecordTable;
import com.zallarix.ccplayer.servicemodules.db.ContactTable;
import com.zallarix.ccplayer.servicemodules.db.FavoriteTable;
import com.zallarix.ccplayer.servicemodules.db.GoodFriendStore;
import com.zallarix.ccplayer.servicemodules.db.GroupTable;
import com.zallarix.ccplayer.servicemodules.db.PostCacheCleaner;
import com.zallarix.ccplayer.servicemodules.db.PostCategoryTable;
import com.zallarix.ccplayer.servicemodules.db.PostReplyTable;
import com.zallarix.ccplayer.servicemodules.db.PostTable;
import com.zallarix.ccplayer.servicemodules.db.RelationSync;
import com.zallarix.ccplayer.servicemodules.db.SessionTable;
import com.zallarix.ccplayer.servicemodules.db.UserLevelTable;
import com.zallarix.ccplayer.servicemodules.db.VideoDownloadTable;
import com.zallarix.ccplayer.servicemodules.dao.WhisperDao;
import com.zallarix.ccplayer.servicemodules.login.models.Account;
import com.zallarix.util.LogUtil;

import android.database.sqlite.SQLiteDatabase;

public class AppManager {
	
	/**
	 * Database version; the last upgrade step below is gated on oldVersion < 52, so this value and
	 * that step line up.
	 */
	public  static final int DB_CODE = 52;
	private static AppManager sInstance;
	
	protected static void init (){

		if(LogUtil.isDebug())
			 LogUtil.logDebug(AppManager.class.getSimpleName(),"数据库版本号 = "+DB_CODE);

		
		// The unlocked test skips locking once the instance exists; the locked test stops two
		// threads from both constructing it.
		if (sInstance == null)
		{
			synchronized (AppManager.class)
			{
				if (sInstance == null)
				{
					sInstance = new AppManager();
				}
			}
		}
		
	}
	
	private AppManager (){

		initInner();
	}

	private static void setOfficial (){

	}

	private void initInner (){

		if(LogUtil.isDebug())
			LogUtil.logInfo("appManager","---------init APPManager");

		setOfficial();

		new AccountProvider() {
			// Returns 0 when no account is logged in; otherwise it reads the account from
			// AppContext again and returns its uid.
			@Override
			public int getAccountId (){

				Account account = AppContext.getInstance().getAccount();
				if(account==null){
					return 0;
				}else{
					if (LogUtil.isDebug()){
						LogUtil.logInfo("appManager", "lh---------创建数据库表" + AppContext.getInstance().getAccount().getUid());
					}

					return AppContext.getInstance().getAccount().getUid();
				}

			}

			@Override
			public void clear (){

			}
		};

		
		new DatabaseListener()
		{
			// Used for a fresh database: creates all nineteen tables directly, so none of the
			// version-gated upgrade steps apply.
			@Override
			public void onCreateTables (SQLiteDatabase db){
				if(LogUtil.isDebug())
					LogUtil.logDebug("HomeActivity", "AppManager" + " onCreateTables");

				ChatRecordTable.createTable(db);
				ChatDraftTable.createTable(db);
				GoodFriendStore.createTable(db);
				RelationSync.createTable(db);
				WhisperDao.createTable(db);
				AppTable.createTable(db);
				AppCategoryTable.createTable(db);
				AppCategoryLinkTable.createTable(db);
				VideoDownloadTable.createTable(db);
				SessionTable.createTable(db);
				ContactTable.createTable(db);
				GroupTable.createTable(db);
				FavoriteTable.createTable(db);
				PostTable.createTable(db);
				PostReplyTable.createTable(db);
				PostCategoryTable.createTable(db);
				UserLevelTable.createTable(db);
				ChatBackgroundTable.createTable(db);
				PostCacheCleaner.createTable(db);
			}

			// Each step runs when oldVersion is below the version that introduced it, so steps add
			// up: upgrading from 46 runs the 47, 48, 49, 51 and 52 steps in that order, and
			// upgrading from 51 runs only the PostCacheCleaner step. A table or column added later
			// needs both a line in onCreateTables and a new gated block here.
			@Override
			public void onResetTables (SQLiteDatabase db, int oldVersion, int newVersion){

				if(LogUtil.isDebug())
					LogUtil.logInfo("HomeActivity", "AppManager" + " oldVersion = "+oldVersion +" newVersion="+ newVersion);

				try {
					if (oldVersion < 41) {
						// Each step has its own try, so a failing step is logged and the later
						// steps still run; the outer catch only covers anything thrown outside
						// them.
						try {
							TableHelper.addColumns(db, "whisperpospos", new ColumnDef[]{new ColumnDef("cancel_a_msg", "Integer")});
						} catch (Throwable e) { logUpgradeError(e); }
					}

					if (oldVersion < 43) {
						try {
							VideoDownloadTable.createTable(db);
						} catch (Throwable e) { logUpgradeError(e); }
					}
					if (oldVersion < 44) {
						try {
							PostTable.createTable(db);
						} catch (Throwable e) { logUpgradeError(e); }
						try {
							PostReplyTable.createTable(db);
						} catch (Throwable e) { logUpgradeError(e); }
						try {
							PostCategoryTable.createTable(db);
						} catch (Throwable e) { logUpgradeError(e); }
					}

					if (oldVersion < 46) {
						try {
							UserLevelTable.createTable(db);
						} catch (Throwable e) { logUpgradeError(e); }
					}
					if (oldVersion < 47) {
						try {
							// Adds user.type and passes the constraint default 0, so existing rows
							// get a value for the new column.
							TableHelper.addColumnsWithConstraint(db, "user", new ColumnDef[]{new ColumnDef("type", "Integer")},"default 0");
						} catch (Throwable e) { logUpgradeError(e); }
					}
					if (oldVersion < 48) {
						try {
							ChatBackgroundTable.createTable(db);
						} catch (Throwable e) { logUpgradeError(e); }
					}
					if (oldVersion < 49) {
						try {
							TableHelper.addColumns(db, "user", new ColumnDef[]{new ColumnDef("pendantUrl", "text")});
						} catch (Throwable e) { logUpgradeError(e); }
					}
					if (oldVersion < 51) {
						try {
							TableHelper.addColumns(db, "user", new ColumnDef[]{new ColumnDef("relation", "Integer")});
						} catch (Throwable e) { logUpgradeError(e); }
					}

					if (oldVersion < 52) {
						try {
							PostCacheCleaner.createTable(db);
						} catch (Throwable e) { logUpgradeError(e); }
					}


				}catch (Throwable e){
					logUpgradeError(e);
				}

			}

			// Logs only when LogUtil.isLoggable() is true, so otherwise an upgrade failure is
			// silent, and it never reaches the caller.
			private void logUpgradeError (Throwable e){
				if(LogUtil.isLoggable()) {
					LogUtil.logThrowable("HomeActivity", e);
				}
			}

		};

	}

	

	/**
	 * Returns a fixed build-type label; nothing here varies it.
	 */
	public static String getApkType (){

		return "正式版";
	}


}
