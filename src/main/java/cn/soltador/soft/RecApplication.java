/*
 * Keeps process-wide state: static handles to the application, a lazily opened greenDAO session
 * and the pen service. onCreate fills the static fields, so getInstance and baseContext return
 * null only before the application has started.
 */
package cn.soltador.soft;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.ActivityCompat;

import cn.renrador.model.db.DaoMaster;
import cn.renrador.model.db.DaoSession;
import cn.renrador.pen.RenraDorService;
import cn.renrador.pen.RenraDorServiceImpl;

public class RecApplication extends Application {

    public static Context baseContext;

    private static RecApplication mApplication;
    //session
    private DaoSession daoSession;
    public RenraDorService renraDorService;

    @Override
    public void onCreate() {
        super.onCreate();
        baseContext = this;
        mApplication = this;
        // The pen service starts only if storage write permission was already granted at process
        // start; otherwise renraDorService stays null until setRenraDorService is called.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
        {
            renraDorService=new RenraDorServiceImpl(getBaseContext());
            renraDorService.startRenraDorService(getBaseContext(),false);
        }
    }

    public RenraDorService getRenraDorService() {
        return renraDorService;
    }

    public void setRenraDorService(RenraDorService penService) {
        this.renraDorService = penService;
    }

	/**
	 * The first call opens or creates the database file and caches one session; later calls return
	 * the same session. DevOpenHelper is greenDAO's helper that drops and recreates all tables
	 * when the schema version rises.
	 */
	public DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "defaut.db");
            SQLiteDatabase db = helper.getWritableDatabase();
            daoSession = new DaoMaster(db).newSession();
        }
        return daoSession;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Returns the instance stored by onCreate, or null if called before it ran.
     */
    public static synchronized RecApplication getInstance() {
        return mApplication;
    }


}
