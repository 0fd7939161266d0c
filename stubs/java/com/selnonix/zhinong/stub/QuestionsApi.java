package com.selnonix.zhinong.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import com.selnonix.zhinong.stub.StubServer.Answer;
import com.selnonix.zhinong.stub.StubServer.Call;
import com.selnonix.zhinong.stub.StubServer.Comment;
import com.selnonix.zhinong.stub.StubServer.Created;
import com.selnonix.zhinong.stub.StubServer.Question;
import com.selnonix.zhinong.stub.StubServer.Refused;
import com.selnonix.zhinong.stub.StubServer.Strain;
import com.selnonix.zhinong.stub.StubServer.User;

/**
 * Stand-in server, questions part: questions (list, ask, delete, photos), answers (expert /
 * non-expert, upvotes once per user), comments, a user's questions and favourites, a strain's
 * questions. Called by StubServer with its lock held.
 */
class QuestionsApi {

	private final StubServer s;

	QuestionsApi(StubServer s) {
		this.s = s;
	}

	/** The reply, or null if the call is not a questions one. */
	Object handle(Call c) {
		// a user's questions and favourites
		if (c.is("GET", "users", "*", "questions")) {
			return StubServer.page(c, questionsOf(s.user(c.path[1])), "questions", 20, QuestionsApi::json);
		} else if (c.is("GET", "users", "*", "questions", "count")) {
			return StubServer.obj("count", questionsOf(s.user(c.path[1])).size());
		} else if (c.is("GET", "users", "*", "favourites", "questions")) {
			return StubServer.page(c, s.user(c.path[1]).favourites, "questions", 20, QuestionsApi::json);
		} else if (c.is("GET", "users", "*", "favourites", "questions", "count")) {
			return StubServer.obj("count", s.user(c.path[1]).favourites.size());
		} else if (c.is("GET", "users", "*", "favourites", "questions", "membership")) {
			Question q = s.questionMap.get(c.query.get("question_guid"));
			return StubServer.obj("is_member", q != null && s.user(c.path[1]).favourites.contains(q));
		} else if (c.is("POST", "users", "*", "favourites", "questions")) {
			User u = s.callerIs(c, s.user(c.path[1]));
			Question q = question(StubServer.text(c.json("question"), "guid"));
			if (u.favourites.contains(q)) {
				throw new Refused(409, "already a favourite");
			}
			u.favourites.add(0, q);
			return new Created(json(q));
		} else if (c.is("DELETE", "users", "*", "favourites", "questions", "*")) {
			User u = s.callerIs(c, s.user(c.path[1]));
			Question q = question(c.path[4]);
			if (!u.favourites.remove(q)) {
				throw new Refused(404, "not a favourite");
			}
			return StubServer.obj();
		} else if (c.is("GET", "strains", "*", "questions")) {
			Strain t = s.strains.get(c.path[1]);
			if (t == null) {
				throw new Refused(404, "no strain " + c.path[1]);
			}
			List<Question> list = new ArrayList<Question>();
			for (Question q : s.questionList) {
				if (q.strain == t) {
					list.add(q);
				}
			}
			return StubServer.page(c, list, "questions", 20, QuestionsApi::json);
		}
		if (c.path.length == 0 || !"questions".equals(c.path[0])) {
			return null;
		}
		// questions
		if (c.is("GET", "questions")) {
			return StubServer.page(c, s.questionList, "questions", 20, QuestionsApi::json);
		} else if (c.is("POST", "questions")) {
			User u = s.caller(c);
			JSONObject o = c.json("question");
			String description = StubServer.text(o, "description");
			Strain t = s.strains.get(o.optString("strain_guid"));
			if (t == null) {
				throw new Refused(422, "unknown strain_guid");
			}
			return new Created(json(ask(u, t, description, System.currentTimeMillis())));
		} else if (c.is("GET", "questions", "*")) {
			return json(question(c.path[1]));
		} else if (c.is("DELETE", "questions", "*")) {
			Question q = question(c.path[1]);
			s.callerIs(c, q.user);
			s.questionList.remove(q);
			s.questionMap.remove(q.guid);
			for (User u : s.users.values()) {
				u.favourites.remove(q);
			}
			return StubServer.obj();
		} else if (c.is("GET", "questions", "*", "photos")) {
			return StubServer.obj("photos", String.join(":", question(c.path[1]).photos));
		} else if (c.is("POST", "questions", "*", "photos")) {
			Question q = question(c.path[1]);
			s.callerIs(c, q.user);
			String photo = StubServer.text(c.json(), "photo");
			q.photos.add(photo);
			return new Created(StubServer.obj("photo", photo));
		} else if (c.is("GET", "questions", "*", "answers")) {
			// type=expert|non_expert (else all); user_guid sets already_voted
			Question q = question(c.path[1]);
			String type = c.query.get("type");
			List<Answer> list = new ArrayList<Answer>();
			for (Answer a : q.answers) {
				if (type == null || a.user.expert == "expert".equals(type)) {
					list.add(a);
				}
			}
			String viewer = c.query.get("user_guid");
			return StubServer.page(c, list, "answers", 20, a -> json(a, viewer));
		} else if (c.is("POST", "questions", "*", "answers")) {
			Question q = question(c.path[1]);
			User u = s.caller(c);
			return new Created(json(answer(q, u, StubServer.text(c.json("answer"), "body"),
					System.currentTimeMillis()), u.guid));
		} else if (c.is("GET", "questions", "*", "answers", "count")) {
			return StubServer.obj("count", question(c.path[1]).answers.size());
		} else if (c.is("POST", "questions", "*", "answers", "*", "upvotes")) {
			Answer a = answer(c);
			User u = s.caller(c);
			if (!a.voters.add(u.guid)) {
				throw new Refused(409, "already voted");
			}
			return new Created(StubServer.obj("count", a.voters.size()));
		} else if (c.is("GET", "questions", "*", "answers", "*", "upvotes", "count")) {
			return StubServer.obj("count", answer(c).voters.size());
		} else if (c.is("GET", "questions", "*", "answers", "*", "comments")) {
			Answer a = answer(c);
			return StubServer.page(c, a.comments, "comments", Math.max(1, a.comments.size()),
					m -> StubServer.obj("guid", m.guid, "body", m.body, "created_at", StubServer.time(m.created),
							"user", StubServer.userJson(m.user)));
		} else if (c.is("POST", "questions", "*", "answers", "*", "comments")) {
			Answer a = answer(c);
			User u = s.caller(c);
			Comment m = comment(a, u, StubServer.text(c.json("comment"), "body"), System.currentTimeMillis());
			return new Created(StubServer.obj("guid", m.guid, "body", m.body, "created_at",
					StubServer.time(m.created), "user", StubServer.userJson(u)));
		}
		return null;
	}

	// ---- data (also used by Seed) ----

	Question ask(User u, Strain t, String description, long created) {
		Question q = new Question();
		q.guid = UUID.randomUUID().toString();
		q.description = description;
		q.created = created;
		q.user = u;
		q.strain = t;
		s.questionList.add(0, q);
		s.questionMap.put(q.guid, q);
		return q;
	}

	Answer answer(Question q, User u, String body, long created) {
		Answer a = new Answer();
		a.guid = UUID.randomUUID().toString();
		a.body = body;
		a.created = created;
		a.user = u;
		a.question = q;
		q.answers.add(a);
		return a;
	}

	Comment comment(Answer a, User u, String body, long created) {
		Comment m = new Comment();
		m.guid = UUID.randomUUID().toString();
		m.body = body;
		m.created = created;
		m.user = u;
		a.comments.add(m);
		return m;
	}

	// ---- lookups and JSON ----

	private List<Question> questionsOf(User u) {
		List<Question> list = new ArrayList<Question>();
		for (Question q : s.questionList) {
			if (q.user == u) {
				list.add(q);
			}
		}
		return list;
	}

	private Question question(String guid) {
		Question q = s.questionMap.get(guid);
		if (q == null) {
			throw new Refused(404, "no question " + guid);
		}
		return q;
	}

	/** The answer path[3] of question path[1]. */
	private Answer answer(Call c) {
		for (Answer a : question(c.path[1]).answers) {
			if (a.guid.equals(c.path[3])) {
				return a;
			}
		}
		throw new Refused(404, "no answer " + c.path[3] + " to question " + c.path[1]);
	}

	/** QUESTION: _links hrefs are "k1:k2" (photo keys), "name:strainGuid", "&lt;answer count&gt;". */
	static JSONObject json(Question q) {
		return StubServer.obj("guid", q.guid, "description", q.description, "created_at", StubServer.time(q.created),
				"user", StubServer.userJson(q.user), "_links", StubServer.obj(
						"photos", StubServer.obj("href", String.join(":", q.photos)),
						"strain", StubServer.obj("href", q.strain.name + ":" + q.strain.guid),
						"answers_count", StubServer.obj("href", String.valueOf(q.answers.size()))));
	}

	private static JSONObject json(Answer a, String viewer) {
		return StubServer.obj("guid", a.guid, "body", a.body, "created_at", StubServer.time(a.created),
				"upvotes_count", a.voters.size(), "comments_count", a.comments.size(),
				"already_voted", viewer != null && a.voters.contains(viewer), "user", StubServer.userJson(a.user));
	}
}
