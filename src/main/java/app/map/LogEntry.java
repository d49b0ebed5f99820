/*
 * Holds one log record (text, level, session, creation time) and turns records into JSON strings.
 * levelName maps LEVEL_ERROR to "error" and every other value to "info". toJsonArray builds each
 * element through toJson, so each array item is a JSON object encoded as a string rather than a
 * nested object, and the level is never written.
 */
package app.map;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志实体
 *
 */
public final class LogEntry {
	public static int LEVEL_INFO = 1;
	public static int LEVEL_ERROR = 2;
		
	/**
	 * 日志信息
	 */
	public String info;
	
	/**
	 * 日志级别
	 */
	public int level;
	
	/**
	 * 日志会话
	 */
	public String session;
	
	/**
	 * 日志时间
	 */
	public long timestamp;
	
	public LogEntry(int level, String session, String info){
		this.info = info;
		this.level = level;
		this.session = session;
		// The timestamp is taken at construction, so it records when the entry was created, not
		// when it is serialized.
		this.timestamp = System.currentTimeMillis();
	}
	
	public static LogEntry createInfo(String session, String info){
		return new LogEntry(LEVEL_INFO, session, info);
	}
	
	public static LogEntry createError(String session, String info){
		return new LogEntry(LEVEL_ERROR, session, info);
	}
	
	public static boolean isValid(LogEntry entry){
		// An entry counts as valid only when it is non-null and its info text is non-empty.
		return entry != null && !TextUtils.isEmpty(entry.getInfo());
	}
			
	public final String getInfo(){
		new JSONObject();
		return info;
	}
	
	public final String getLevelName(){
		return levelName(level);
	}
	
	public final int getLevel(){
		return level;
	}
	
	public final String getSession(){
		return session;
	}
		
	public static String levelName(int level){
		if(level == LEVEL_ERROR){
			return "error";
		}
		return "info";
	}
			
	public static String toJsonArray(List<LogEntry> works){
		try{
			// A null or empty list, like any failure while building, yields an empty string rather
			// than "[]".
			if(works == null || works.size() == 0){
				return "";
			}
			JSONArray jsonArray = new JSONArray();
			for(LogEntry entry : works){
				String json = toJson(entry);
				// Entries whose toJson call failed come back as empty strings and are left out of
				// the array.
				if(!TextUtils.isEmpty(json)){
					jsonArray.put(json);
				}
			}
			return jsonArray.toString();
		}catch(Throwable e){
			
		}
		return "";
	}
	
	/**
	 * A null entry throws inside the try block and so produces an empty string.
	 */
	public static String toJson(LogEntry entry){
		JSONObject json = new JSONObject();
		try{
			json.put("info", entry.getInfo());
			json.put("session", entry.getSession());
			json.put("timestamp", entry.timestamp);
		}catch(Throwable e){
			return "";
		}
		return json.toString();
	}
}
