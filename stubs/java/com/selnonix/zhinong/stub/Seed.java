package com.selnonix.zhinong.stub;

import com.selnonix.zhinong.stub.StubServer.Answer;
import com.selnonix.zhinong.stub.StubServer.Question;
import com.selnonix.zhinong.stub.StubServer.User;

/**
 * Stand-in server, seed data that reset() adds after the catalogue: three users, four questions
 * (times relative to now), answers, a comment, an upvote and favourites. Fixed guids, so tests can
 * name them:
 * <pre>
 * seed-user-zhang 13800000001 / 123456 (also zhang@zhinong.example) 张农, expert "蔬菜栽培专家", avatar avatar_zhang.png
 * seed-user-li    13800000002 / 123456 李农, not expert, no avatar
 * seed-user-wang  13800000003 / 123456 no name (匿名用户), not expert, no avatar
 * seed-q1 (李农, 樱桃番茄, 2 days ago, 2 photos): seed-a1 by 张农 (expert, upvoted by 李农, comment seed-c1 by 李农),
 *         seed-a2 by wang (non-expert)
 * seed-q2 (wang, 晶两优, 5 hours ago): seed-a3 by 张农
 * seed-q3 (李农, 红富士, 30 minutes ago): no answers
 * seed-q4 (张农, 大白菜, 10 days ago): no answers
 * favourites: 张农 → seed-q1; 李农 → seed-q2
 * </pre>
 */
final class Seed {

	private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

	private Seed() {
	}

	static void fill(StubServer s) {
		long now = System.currentTimeMillis();
		User zhang = user(s, "seed-user-zhang", "13800000001", "张农");
		zhang.email = "zhang@zhinong.example";
		zhang.avatar = "avatar_zhang.png";
		zhang.expert = true;
		zhang.title = "蔬菜栽培专家";
		s.seedObject(zhang.avatar);
		User li = user(s, "seed-user-li", "13800000002", "李农");
		User wang = user(s, "seed-user-wang", "13800000003", null);

		QuestionsApi qa = s.questions;
		question(s, "seed-q4", zhang, "st-baicai-dabai", "大白菜包心不紧怎么办？", now - 10 * DAY);
		Question q1 = question(s, "seed-q1", li, "st-fanqie-yingtao", "樱桃番茄叶子发黄卷曲，是什么原因？", now - 2 * DAY);
		q1.photos.add("question_q1_1.png");
		q1.photos.add("question_q1_2.png");
		s.seedObject("question_q1_1.png");
		s.seedObject("question_q1_2.png");
		Answer a1 = qa.answer(q1, zhang, "可能是缺镁或病毒病。先叶面喷施0.2%硫酸镁，一周后看新叶是否恢复。", now - DAY);
		a1.guid = "seed-a1";
		a1.voters.add(li.guid);
		qa.comment(a1, li, "谢谢专家，我试试。", now - 20 * HOUR).guid = "seed-c1";
		qa.answer(q1, wang, "我家的也这样，浇水少了就卷叶。", now - 10 * HOUR).guid = "seed-a2";
		Question q2 = question(s, "seed-q2", wang, "st-shuidao-jingyou", "水稻稻瘟病用什么药防治效果好？", now - 5 * HOUR);
		qa.answer(q2, zhang, "发病初期用三环唑喷雾，隔7天再喷一次。", now - 3 * HOUR).guid = "seed-a3";
		question(s, "seed-q3", li, "st-pingguo-fushi", "红富士苹果什么时候套袋最好？", now - 30 * MINUTE);
		zhang.favourites.add(q1);
		li.favourites.add(q2);
	}

	private static User user(StubServer s, String guid, String phone, String name) {
		User u = s.newUser(phone, "123456");
		s.users.remove(u.guid);
		u.guid = guid;
		u.name = name;
		s.users.put(guid, u);
		return u;
	}

	private static Question question(StubServer s, String guid, User u, String strain, String text, long created) {
		Question q = s.questions.ask(u, s.strains.get(strain), text, created);
		s.questionMap.remove(q.guid);
		q.guid = guid;
		s.questionMap.put(guid, q);
		return q;
	}
}
