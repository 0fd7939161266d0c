package com.selnonix.zhinong.stub;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selnonix.zhinong.stub.StubServer.Call;
import com.selnonix.zhinong.stub.StubServer.Created;
import com.selnonix.zhinong.stub.StubServer.Family;
import com.selnonix.zhinong.stub.StubServer.Question;
import com.selnonix.zhinong.stub.StubServer.Refused;
import com.selnonix.zhinong.stub.StubServer.Species;
import com.selnonix.zhinong.stub.StubServer.Strain;

/**
 * Stand-in server, catalogue part: families, species (with introduction/technique/disease),
 * strains, and the search (POST search_uri gives a URL on this server; GET /search?index_name=&query=
 * answers it, OpenSearch style, matching the query text in the catalogue or in the questions).
 * Called by StubServer with its lock held.
 */
class CatalogueApi {

	private final StubServer s;

	CatalogueApi(StubServer s) {
		this.s = s;
	}

	/** The reply, or null if the call is not a catalogue one. */
	Object handle(Call c) {
		if (c.is("GET", "families")) {
			// no paging asked: all of them in one page
			List<Family> all = new ArrayList<Family>(s.families.values());
			return StubServer.page(c, all, "families", Math.max(1, all.size()),
					f -> StubServer.obj("guid", f.guid, "name", f.name));
		} else if (c.is("GET", "families", "*", "species")) {
			return StubServer.page(c, family(c.path[1]).species, "species", 20, sp -> {
				JSONObject o = StubServer.obj("guid", sp.guid, "name", sp.name);
				putIfSet(o, "photo", sp.photo);
				return o;
			});
		} else if (c.is("GET", "families", "*", "species", "*")) {
			Species sp = species(c.path[1], c.path[3]);
			JSONObject o = StubServer.obj("guid", sp.guid, "name", sp.name);
			putIfSet(o, "photo", sp.photo);
			putIfSet(o, "introduction", sp.introduction);
			putIfSet(o, "technique", sp.technique);
			putIfSet(o, "disease", sp.disease);
			return o;
		} else if (c.is("GET", "families", "*", "species", "*", "strains")) {
			return StubServer.page(c, species(c.path[1], c.path[3]).strains, "strains", 20,
					t -> StubServer.obj("guid", t.guid, "name", t.name));
		} else if (c.is("POST", "search_uri")) {
			JSONObject o = c.json();
			String index = StubServer.text(o, "index_name");
			String query = StubServer.text(o, "query");
			if (!"kb_search".equals(index) && !"questions_search".equals(index)) {
				throw new Refused(422, "unknown index " + index);
			}
			String uri = "https://localhost:" + s.port + "/search?index_name=" + index + "&query="
					+ URLEncoder.encode(query, StandardCharsets.UTF_8) + "&format=json";
			return new Created(StubServer.obj("search_uri", uri));
		}
		return null;
	}

	/**
	 * GET /search?index_name=kb_search|questions_search&query=query=default:'TEXT'&&config=start:S,hit:H&&...
	 * → {status, result: {total, num, viewtotal, items}}: the matches from S on, at most H of them.
	 */
	Object search(Call c) {
		if (!"GET".equals(c.method)) {
			throw new Refused(405, "GET");
		}
		String text = "";
		int start = 0;
		int hit = 20;
		// clauses joined by "&&": query=default:'TEXT', config=start:0,hit:20, distinct=..., kvpairs=...
		for (String clause : c.query.getOrDefault("query", "").split("&&")) {
			if (clause.startsWith("query=")) {
				int a = clause.indexOf('\'');
				int b = clause.lastIndexOf('\'');
				text = a >= 0 && b > a ? clause.substring(a + 1, b) : clause.substring(clause.indexOf(':') + 1);
			} else if (clause.startsWith("config=")) {
				for (String kv : clause.substring(7).split(",")) {
					String[] p = kv.split(":");
					if (p.length == 2 && p[0].equals("start")) {
						start = Integer.parseInt(p[1].trim());
					} else if (p.length == 2 && p[0].equals("hit")) {
						hit = Integer.parseInt(p[1].trim());
					}
				}
			}
		}
		String t = text.toLowerCase(Locale.ROOT);
		List<JSONObject> matches = new ArrayList<JSONObject>();
		String index = c.query.get("index_name");
		if ("kb_search".equals(index)) {
			// one item per species (distinct species_guid)
			for (Family f : s.families.values()) {
				for (Species sp : f.species) {
					Strain found = null;
					for (Strain st : sp.strains) {
						if (found == null && has(st.name, t)) {
							found = st;
						}
					}
					if (found == null && (has(sp.name, t) || has(f.name, t)) && !sp.strains.isEmpty()) {
						found = sp.strains.get(0);
					}
					if (found != null) {
						JSONObject o = StubServer.obj("species_guid", sp.guid, "species_name", sp.name,
								"family_guid", f.guid, "family_name", f.name, "strain_guid", found.guid,
								"strain_name", found.name);
						putIfSet(o, "photo", sp.photo);
						matches.add(o);
					}
				}
			}
		} else if ("questions_search".equals(index)) {
			for (Question q : s.questionList) {
				if (has(q.description, t) || has(q.strain.name, t)) {
					matches.add(StubServer.obj("question_guid", q.guid, "description", q.description,
							"user_guid", q.user.guid, "user_name", q.user.name,
							"user_avatar", q.user.avatar == null ? "" : q.user.avatar,
							"strain_guid", q.strain.guid, "strain_name", q.strain.name));
				}
			}
		} else {
			throw new Refused(404, "unknown index " + index);
		}
		JSONArray items = new JSONArray();
		for (int i = Math.max(0, start); i < matches.size() && i < start + hit; i++) {
			items.put(matches.get(i));
		}
		return StubServer.obj("status", "OK", "result", StubServer.obj("total", matches.size(), "num",
				items.length(), "viewtotal", matches.size(), "items", items), "errors", new JSONArray());
	}

	private static boolean has(String value, String lowerText) {
		return value != null && !lowerText.isEmpty() && value.toLowerCase(Locale.ROOT).contains(lowerText);
	}

	private static void putIfSet(JSONObject o, String name, String value) {
		if (value != null) {
			try {
				o.put(name, value);
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
		}
	}

	private Family family(String guid) {
		Family f = s.families.get(guid);
		if (f == null) {
			throw new Refused(404, "no family " + guid);
		}
		return f;
	}

	private Species species(String familyGuid, String guid) {
		Species sp = s.species.get(guid);
		if (sp == null || sp.family != family(familyGuid)) {
			throw new Refused(404, "no species " + guid + " in family " + familyGuid);
		}
		return sp;
	}
}
