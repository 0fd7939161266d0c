package com.selnonix.zhinong.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeHelper {

	public static String getTime(String created_at) {
		String time_str;

		// 解析时间
		StringBuilder builder = new StringBuilder();
		String[] strs = created_at.split("T");
		builder.append(strs[0]);
		// split takes a regex here: any character followed by at least three zeros. This cuts off
		// the milliseconds; the offset after them (e.g. +08:00) sets the zone the time is read in.
		strs = strs[1].split(".000+");
		builder.append(" " + strs[0]);


		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (strs.length > 1) {
			sdf.setTimeZone(TimeZone.getTimeZone("GMT" + strs[1]));
		}
		ParsePosition pos = new ParsePosition(0);
		// On a mismatch this returns null rather than throwing, and the failure then shows up at
		// d1.getTime().
		Date d1 = sdf.parse(builder.toString(), pos);
		long time = new Date().getTime() - d1.getTime();

		// Thresholds in ms are 60 000, 3 600 000, 86 400 000 and 604 800 000, all within int
		// range. For example, 90 000 ms gives 1分钟前. A future time is negative and lands here.
		if (time < 60 * 1000){
			int time_i = (int) (time / 1000);
			time_str = new StringBuilder(time_i + "").append("秒前").toString();
		}else if (time < 60 * 60 * 1000){
			int time_i = (int) (time  / 1000 / 60);
			time_str = new StringBuilder(time_i + "").append("分钟前").toString();
		}else if (time < 24 * 60 * 60 * 1000){
			int time_i = (int) (time  / 1000 / 60 / 60);
			time_str = new StringBuilder(time_i + "").append("小时前").toString();
		}else if (time < 7 *24 * 60 * 60 * 1000){
			int time_i = (int) (time  / 1000 / 60 / 60/ 24);
			time_str = new StringBuilder(time_i + "").append("天前").toString();
		}else {
			// Anything a week or older shows only the date part.
			time_str = builder.toString().split(" ")[0];
		}

		return time_str;
	}
}
