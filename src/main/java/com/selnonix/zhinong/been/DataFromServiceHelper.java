/*
 * Builds the list of families for a page, using a JSON string cached in the "selnonix"
 * SharedPreferences under "families" if one exists, otherwise fetching it over HTTPS with a client
 * from SafeHttpClient. The JSON's "_embedded" "families" array is turned into Families objects
 * holding name and guid, and an entry named "其它" is moved to the end. A non-2xx response returns
 * null directly. Protocol, I/O and JSON errors send empty message 10 to the handler and then
 * return null.
 */
package com.selnonix.zhinong.been;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.selnonix.zhinong.util.Families;
import com.selnonix.zhinong.util.SafeHttpClient;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataFromServiceHelper {

	public static ArrayList<Families> initGetFamilies(int page,
			final Context context, Handler handler, int total_pages_families) {

		try {
			ArrayList<Families> families = new ArrayList<Families>();
			String res;
			SharedPreferences sp = context.getSharedPreferences("selnonix",
					Context.MODE_PRIVATE);
			res = sp.getString("families", null);
			// A non-empty cached string skips the network entirely, so page only affects the
			// request URL.
			if (res == null || res.isEmpty()) {
				final String families_url_https = "https://203.0.113.10/api/v1/families";
				HttpClient client = SafeHttpClient
						.getSpecialKeyStoreClient(context);
				// Both the connect and socket-read timeouts are 10000 ms, i.e. 10 seconds each.
				client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
				client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
				// For example, page 2 produces the query "?page=2&size=20".
				String getUrl = families_url_https + "?page=" + page
						+ "&size=20";

				HttpGet get = new HttpGet(getUrl);

				HttpResponse resp = client.execute(get);

				int status = resp.getStatusLine().getStatusCode();
				// Only a 2xx body is read, decoded as UTF-8.
				if (status >= 200 && status < 300) {
					HttpEntity entity = resp.getEntity();
					res = EntityUtils.toString(entity, "UTF-8");

				} else {
					return null;
				}
			}
			JSONObject jsonObject = new JSONObject(res);
			// A missing "total_pages" or "_embedded" key throws JSONException, which ends in
			// message 10 and a null result.
			String total_pages = jsonObject.getString("total_pages");
			int page_num = Integer.valueOf(total_pages);

			JSONObject embeddedJsonObject = (JSONObject) jsonObject
					.get("_embedded");
			JSONArray familiesJSONArray = embeddedJsonObject
					.getJSONArray("families");
			for (int i = 0; i < familiesJSONArray.length(); i++) {
				JSONObject familyJsonObject = (JSONObject) familiesJSONArray
						.get(i);
				Families fa = new Families();

				// Each element needs both "name" and "guid" strings; one missing key drops the
				// whole list through the JSONException path.
				String families_name = familyJsonObject.getString("name");
				fa.setFamilies_Name(families_name);

				String guid = familyJsonObject.getString("guid");
				fa.setGuid(guid);

				families.add(fa);
			}
			// Move the "其它" (other) entry to the end of the list
			Families other = null;
			for (int i = 0; i < families.size(); i++) {
				Families family = families.get(i);
				if ("其它".equals(family.getFamilies_Name())) {
					other = family;
					families.remove(family);
				}
			}
			// The list is left as-is when no "其它" entry was found.
			if(other != null){
				families.add(other);
			}
			return families;

		} catch (ClientProtocolException e) {
			// Message 10 tells the caller's handler that loading failed; the method then returns
			// null below.
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		} catch (JSONException e) {
			handler.sendEmptyMessage(10);
			e.printStackTrace();
		}
		return null;
	}
}
