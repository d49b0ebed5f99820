/*
 * Holds the in-memory list of offline-map provinces and their cities, guarded by locking on that
 * list, and answers queries over it by download state, name or code. mergeProvinces fills the list
 * from a fetched province list the first time, and afterwards only refreshes metadata on entries
 * that match. Download task updates arrive through updateCityByPinyin, which finds the city by
 * pinyin and then updates that city and its province. Those updates hand UpdateRecord objects to
 * the shared OfflineCacheManager through submitTask (addRecord) and cancelTask (updateRecord).
 * destroy clears the list and drops the manager, after which those two calls do nothing.
 */
package app.map;

import android.content.Context;

import com.amap.api.col._3sl.ay;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OfflineMapManager2 {
	/**
	 * Shared cache manager; submitTask and cancelTask check it for null, so both are silent after
	 * destroy.
	 */
	public OfflineCacheManager callback;
	public ArrayList<OfflineMapProvince> provinces = new ArrayList<OfflineMapProvince>();
	public Context context;

	public OfflineMapManager2(Context context) {
		this.context = context;
		callback = OfflineCacheManager.getInstance(context);
	}

	public final void destroy() {
		clearProvinces();
		callback = null;
		context = null;
	}

	/**
	 * Returns a new list so callers can iterate without holding the lock; the province objects
	 * themselves are shared with this manager.
	 */
	public final ArrayList<OfflineMapProvince> getAllProvinces() {
		ArrayList<OfflineMapProvince> cities = new ArrayList<OfflineMapProvince>();
		synchronized (provinces) {
			for (OfflineMapProvince p : provinces) {
				cities.add(p);
			}
		}
		return cities;
	}

	public final ArrayList<OfflineMapCity> getAllCities() {
		ArrayList<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();
		synchronized (provinces) {
			for (OfflineMapProvince p : provinces) {
				for (OfflineMapCity city : p.getCityList()) {
					cities.add(city);
				}
			}
		}
		return cities;
	}

	public final ArrayList<OfflineMapCity> getPendingCities() {
		synchronized (provinces) {
			ArrayList<OfflineMapCity> pendings = new ArrayList<OfflineMapCity>();
			for (OfflineMapProvince p : provinces) {
				if (p != null) {
					for (OfflineMapCity c : p.getCityList()) {
						// Pending means the city's state passes isActiveState.
						if (isActiveState(c.getState())) {
							pendings.add(c);
						}
					}
				}
			}
			return pendings;
		}
	}

	public final ArrayList<OfflineMapCity> getCompletedCities() {
		synchronized (provinces) {
			ArrayList<OfflineMapCity> completes = new ArrayList<OfflineMapCity>();
			for (OfflineMapProvince p : provinces) {
				if (p != null) {
					for (OfflineMapCity c : p.getCityList()) {
						// States 4 and 7 both count as completed here, while isCompleteState
						// accepts only 4.
						if (c.getState() == 4 || c.getState() == 7) {
							completes.add(c);
						}
					}
				}
			}
			return completes;
		}
	}

	/**
	 * Selects provinces whose state passes isActiveState, the same test getPendingCities applies
	 * to cities.
	 */
	public final ArrayList<OfflineMapProvince> getFinishedProvinces() {
		synchronized (provinces) {
			ArrayList<OfflineMapProvince> finishes = new ArrayList<OfflineMapProvince>();
			for (OfflineMapProvince p : provinces) {
				if (p != null && isActiveState(p.getState())) {
					finishes.add(p);
				}
			}

			return finishes;
		}
	}

	public final ArrayList<OfflineMapProvince> getCompletedProvinces() {
		synchronized (provinces) {
			ArrayList<OfflineMapProvince> finishes = new ArrayList<OfflineMapProvince>();
			for (OfflineMapProvince p : provinces) {
				if (p != null && (p.getState() == 4 || p.getState() == 7)) {
					finishes.add(p);
				}
			}

			return finishes;
		}
	}

	/**
	 * Returns false only when state is 1 and completeCode is 3 through 97. Examples: state 1, code
	 * 50 gives false; state 1, code 98 gives true; state 2 gives true for any code. updateCity
	 * calls cancelTask when this is true.
	 */
	public static boolean shouldRetry(int completeCode, int state) {
		return !(state == 1 && completeCode > 2 && completeCode < 98);
	}

	/**
	 * Exactly eight state values count as active: -1, 0, 1, 2, 3, 101, 102 and 103.
	 */
	public static boolean isActiveState(int state) {
		return state == 0
				|| state == 2
				|| state == 3
				|| state == 1
				|| state == 102
				|| state == 101
				|| state == 103
				|| state == -1;
	}

	public static boolean isCompleteState(int state) {
		return state == 4;
	}

	/**
	 * Copies metadata only; state and complete code are not copied, so a merge keeps the local
	 * download progress.
	 */
	public static void copyCity(OfflineMapCity dest, OfflineMapCity sloure) {
		dest.setUrl(sloure.getUrl());
		dest.setVersion(sloure.getVersion());
		dest.setSize(sloure.getSize());
		dest.setCode(sloure.getCode());
		dest.setPinyin(sloure.getPinyin());
		dest.setJianpin(sloure.getJianpin());
	}

	/**
	 * Unlike copyCity, this does not copy the code, and it also leaves state and complete code
	 * alone.
	 */
	public static void copyProvince(OfflineMapProvince dest, OfflineMapProvince sloure) {
		dest.setUrl(sloure.getUrl());
		dest.setVersion(sloure.getVersion());
		dest.setSize(sloure.getSize());
		dest.setPinyin(sloure.getPinyin());
		dest.setJianpin(sloure.getJianpin());
	}

	/**
	 * A province with an empty city list counts as complete; the first city not in state 4 ends
	 * the scan with false.
	 */
	public static boolean isProvinceComplete(OfflineMapProvince p) {
		if (p == null) {
			return false;
		}
		boolean isComplete = true;
		List<OfflineMapCity> cities = p.getCityList();
		for (OfflineMapCity city : cities) {
			if (city.getState() != 4) {
				return false;
			}
		}
		return isComplete;
	}

	public final void mergeProvinces(List<OfflineMapProvince> asyProList) {
		synchronized (provinces) {
			OfflineMapProvince destPro;
			OfflineMapCity destCity;
			if (provinces.size() > 0) {

				for (int i = 0; i < provinces.size(); i++) {
					destPro = provinces.get(i);
					OfflineMapProvince soPro = null;
					for (OfflineMapProvince sourcePro : asyProList) {
						// && binds tighter than ||, so this matches on equal pinyin, or when the
						// local province is the national overview (pinyin "quanguogaiyaotu" or
						// code "000001" or "100000") and the source pinyin is "quanguogaiyaotu".
						if (destPro.getPinyin().equals(sourcePro.getPinyin())
								|| (destPro.getPinyin().equals("quanguogaiyaotu")
										|| destPro.getProvinceCode().equals("000001")
										|| destPro.getProvinceCode().equals("100000"))
										&& sourcePro.getPinyin().equals("quanguogaiyaotu")) {
							soPro = sourcePro;
							break;
						}
					}

					if (soPro != null) {
						copyProvince(destPro, soPro);

						List<OfflineMapCity> destCities = destPro.getCityList();
						List<OfflineMapCity> soCities = soPro.getCityList();
						// Cities match by pinyin only. Source cities missing locally are not
						// added, and local cities without a match stay unchanged.
						for (int j = 0; j < destCities.size(); j++) {
							destCity = destCities.get(j);
							OfflineMapCity soCity = null;
							for (OfflineMapCity sourcCity : soCities) {
								if (destCity.getPinyin().equals(sourcCity.getPinyin())) {
									soCity = sourcCity;
									break;
								}
							}

							if (soCity != null) {
								copyCity(destCity, soCity);
							}
						}
					}
				}
			} else {

				// The first load adds the source objects themselves rather than copies, so later
				// merges change those same objects.
				for (OfflineMapProvince sloure : asyProList) {
					destPro = sloure;
					provinces.add(destPro);
				}

			}
		}
	}

	// removes this task's leftover ".zip.tmp.dt" files
	public final void deleteTempFiles(ay task) {
		// listFiles returns null when the path is not a readable directory, and the method then
		// stops.
		File tempDir = new File(OfflineDirs.getDir(context));

		File[] tempList = tempDir.listFiles();
		if (tempList == null)
			return;
		for (File file : tempList) {
			if (file.isFile() && file.exists()) {
				String fileName = file.getName();
				// A file is deleted when its name contains the task's adcode and ends with
				// ".zip.tmp.dt".
				if (fileName.contains(task.getAdcode()) && fileName.endsWith(".zip.tmp.dt")) {
					file.delete();
				}
			}
		}
	}

	public final void clearProvinces() {
		if (provinces != null) {
			synchronized (provinces) {
				provinces.clear();
			}
		}
	}

	public final void updateCityByPinyin(ay task) {
		String pinyin = task.getPinyin();
		synchronized (provinces) {
			for (OfflineMapProvince p : provinces) {
				if (p != null) {
					for (OfflineMapCity city : p.getCityList()) {
						// Both names are trimmed. The first matching city is updated, then its
						// province, and the search stops.
						if (city.getPinyin().trim().equals(pinyin.trim())) {
							updateCity(task, city);
							updateProvince(task, p);
							return;
						}
					}
				}
			}
		}
	}

	public final void updateCity(ay task, OfflineMapCity dest) {
		// The status is read once here and later written to dest, whatever the branches below do.
		int status = task.O〇().〇o0〇o0();
		if (task.O〇().equals(task.O8〇oO8〇88)) {
			submitTask(task.Oo8());
		} else {
			if (task.O〇().equals(task.Oo0)) {
				task.getCity();
				deleteTempFiles(task);
				task.Oo8().start();
			}
			// The state is read again after a possible start, and cancelTask runs when shouldRetry
			// allows it.
			if (shouldRetry(task.getcompleteCode(), task.O〇().〇o0〇o0())) {
				cancelTask(task.Oo8());
			}
		}
		dest.setState(status);
		dest.setCompleteCode(task.getcompleteCode());
	}

	public final void updateProvince(ay task, OfflineMapProvince dest) {
		int status = task.O〇().〇o0〇o0();
		UpdateRecord record;
		// The province is reset to complete code 0 and its record is submitted before the files
		// are removed. Failures while deleting are only printed.
		if (status == 6) {// 删除文件后，更新列表信息
			dest.setState(status);
			dest.setCompleteCode(0);
			record = new UpdateRecord(dest, context);
			submitTask(record);
			try {
				OfflineFileUtil.deleteFiles(dest.getProvinceCode(), context);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Runs only when the update's status is 4 and every city of the province is in state
			// 4.
			if (isCompleteState(status) && isProvinceComplete(dest)) {
				// When the task is the province itself, its version, url, file path and code are
				// carried onto the record; otherwise the province is just marked 100.
				if (task.getPinyin().equals(dest.getPinyin())) {
					dest.setState(status);
					dest.setCompleteCode(task.getcompleteCode());
					dest.setVersion(task.getVersion());
					dest.setUrl(task.getUrl());
					record = new UpdateRecord(dest, context);
					record.setFilePath(task.〇O8O00oo〇());
					record.setCode(task.getCode());
				} else {
					dest.setState(status);
					dest.setCompleteCode(100);
					record = new UpdateRecord(dest, context);
				}
				// The record is started, passed to cancelTask (updateRecord on the manager), and
				// then finished, in that order.
				record.start();
				cancelTask(record);
				record.finish();
			}
		}

	}

	/**
	 * Null or empty names give null. Otherwise this returns the first province whose trimmed name
	 * matches, ignoring case.
	 */
	public final OfflineMapProvince findProvinceByName(String proName) {
		if (proName == null || "".equals(proName))
			return null;
		synchronized (provinces) {
			for (OfflineMapProvince p : provinces) {
				if (p.getProvinceName().trim().equalsIgnoreCase(proName.trim())) {
					return p;
				}
			}
			return null;
		}

	}

	public final OfflineMapCity findCityByName(String cityName) {
		if (cityName == null || "".equals(cityName))
			return null;
		synchronized (provinces) {
			for (OfflineMapProvince p : provinces) {
				for (OfflineMapCity c : p.getCityList()) {
					if (c.getCity().trim().equalsIgnoreCase(cityName.trim())) {
						return c;
					}
				}
			}
			return null;
		}
	}

	public final OfflineMapCity findCityByCode(String cityCode) {
		if (cityCode == null || ("").equals(cityCode))
			return null;
		synchronized (provinces) {
			for (OfflineMapProvince p : provinces) {
				for (OfflineMapCity c : p.getCityList()) {
					// The code is compared exactly, without trimming or ignoring case.
					if (c.getCode().equals(cityCode)) {
						return c;
					}
				}
			}
			return null;
		}
	}

	public final void submitTask(UpdateRecord record) {
		if (callback != null) {
			callback.addRecord(record);
		}
	}

	public final void cancelTask(UpdateRecord record) {
		if (this.callback != null && record != null) {
			callback.updateRecord(record);
		}
	}
}
