/*
 * HUD text showing the CPU busy share and free memory. update reads at most once a second: free
 * memory from the activity manager, and the first line of /proc/stat, whose summed time counters
 * are compared with the last kept reading to give the busy share over that interval. Between
 * readings, and after a failed read, the last values are shown again.
 */
package welladex.andengine.textinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextCPUInfo extends TextInfo {

	Context mContext;
	/**
	 * Starting at -1000 makes the first update read, since uptimeMillis is never negative.
	 */
	long mBusy, mTotal, mFreeMB, mLastReadingMillis = -1000;
	/**
	 * Shown until two kept readings give a percentage.
	 */
	String mCPU = "CPU: --";

	public TextCPUInfo(HUD pHUD, int pFontSize, String pFontType, VertexBufferObjectManager pVertexBufferObjectManager,
			Engine pEngine, AssetManager pAssetManager, Context pContext, boolean pIsDayMode) {
		super(pHUD, pFontSize, pFontType, pEngine, pAssetManager, pIsDayMode);
		mContext = pContext;
	}

	public void update(int pFontSize, String pFontType, int pScreenWidth, int pScreenHeight, boolean pIsDayMode) {
		long now = SystemClock.uptimeMillis();
		if (now - mLastReadingMillis >= 1000) {
			mLastReadingMillis = now;
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
			// Bytes to MB (1048576 = 1024 * 1024), rounded down.
			mFreeMB = memoryInfo.availMem / 1048576;
			// Any exception, such as an unreadable file or a malformed line, is swallowed and
			// leaves the previous values.
			try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
				// Label first, then counters; fields[4] is idle and fields[5] iowait, so busy is
				// everything else.
				String[] fields = reader.readLine().trim().split("\\s+");
				long total = 0;
				for (int i = 1; i < fields.length; i++)
					total += Long.parseLong(fields[i]);
				long busy = total - Long.parseLong(fields[4]) - Long.parseLong(fields[5]);
				// A reading in which no time has passed is not kept.
				if (total > mTotal) {
					if (mTotal > 0)
						mCPU = "CPU: " + 100 * (busy - mBusy) / (total - mTotal) + "%";
					mBusy = busy;
					mTotal = total;
				}
			} catch (Exception ex) {
			}
		}
		// Centred across, at 10% of the screen height; show reloads the font if the size, font or
		// mode changed.
		show(pFontSize, pFontType, pIsDayMode, mCPU + "\nFree: " + mFreeMB + " MB",
				pScreenWidth / 2, pScreenHeight * 0.1f);
	}
}
