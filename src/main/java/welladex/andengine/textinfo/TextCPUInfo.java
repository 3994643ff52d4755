package welladex.andengine.textinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** CPU use from two readings of /proc/stat a second or more apart, and free memory, at the bottom. */
public class TextCPUInfo extends TextInfo {

	Context mContext;
	long[] mLastReading;
	long mLastReadingMillis;
	String mCPU = "CPU: --";

	public TextCPUInfo(HUD pHUD, int pFontSize, String pFontType,
			VertexBufferObjectManager pVertexBufferObjectManager, Engine pEngine, AssetManager pAssetManager,
			Context pContext, boolean pIsDayMode) {
		super(pHUD, pFontSize, pFontType, pVertexBufferObjectManager, pEngine, pAssetManager, pIsDayMode);
		mContext = pContext;
	}

	public void update(int pFontSize, String pFontType, int pScreenWidth, int pScreenHeight, boolean pIsDayMode) {
		long now = SystemClock.uptimeMillis();
		long[] reading = (now - mLastReadingMillis >= 1000) ? readBusyAndTotal() : null;
		// A reading in which no time has passed is not kept, so the next one spans more.
		if (reading != null && (mLastReading == null || reading[1] > mLastReading[1])) {
			if (mLastReading != null)
				mCPU = "CPU: " + 100 * (reading[0] - mLastReading[0]) / (reading[1] - mLastReading[1]) + "%";
			mLastReading = reading;
			mLastReadingMillis = now;
		}
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
		show(pFontSize, pFontType, pIsDayMode, mCPU + "\nFree: " + memoryInfo.availMem / 1048576 + " MB",
				pScreenWidth / 2, pScreenHeight * 0.1f);
	}

	/** The busy and total times of all CPUs, or null where /proc/stat cannot be read. */
	static long[] readBusyAndTotal() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
			String[] fields = reader.readLine().trim().split("\\s+");
			long total = 0;
			for (int i = 1; i < fields.length; i++)
				total += Long.parseLong(fields[i]);
			// idle and iowait
			long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
			return new long[] { total - idle, total };
		} catch (IOException ex) {
			return null;
		}
	}
}
