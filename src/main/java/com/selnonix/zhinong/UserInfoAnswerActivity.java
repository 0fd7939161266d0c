/*
 * Shows one answer passed in the intent as "toComment": the answerer's portrait, name, region,
 * time and text, the comment and useful counts, the linked question, and a list of replies.
 * onCreate fills everything once from that AnswerInfo. The AnswerInfo is also kept in a field so
 * onMyClick can open the linked question in QuestionAndAnswerActivity. The portrait and reply
 * avatars load from a path when one is set and fall back to a placeholder drawable otherwise.
 * Tapping the question's strain name opens AboutStrainActivity for that strain.
 */
package com.selnonix.zhinong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnonix.zhinong.base.BaseActivity;
import com.selnonix.zhinong.util.consult.AnswerInfo;
import com.selnonix.zhinong.util.consult.CommentInfo;
import com.selnonix.zhinong.util.consult.Users_Question;
import com.selnonix.zhinong.util.mine.UserInfo;
import com.selnonix.zhinong.util.photoswall.CommonAdapter;
import com.selnonix.zhinong.util.photoswall.ImageLoader;
import com.selnonix.zhinong.util.photoswall.ViewHolder;

public class UserInfoAnswerActivity extends BaseActivity
{
    private TextView       tv_product_title;
    private ImageView      comment_civ_user_portrait;
    private TextView       comment_tv_username;
    private TextView       comment_tv_province;
    private TextView       comment_tv_time;
    private TextView       comment_tv_answer;
    private LinearLayout comment_ll_question_cur;
    private ImageView      comment_iv_question_cur;
    private TextView       comment_tv_question_cur;
    private TextView       comment_tv_username_cur;
    private TextView       comment_tv_about;
    private LinearLayout comment_ll_comment;
    private ImageView      comment_iv_comment;
    private TextView       comment_tv_comment;
    private LinearLayout comment_ll_great;
    private ImageView      comment_iv_great;
    private TextView       comment_tv_great;
    private ListView       comment_mlv_reply;
    /**
     * Set from the intent in onCreate and read again in onMyClick, which passes on its question.
     */
    private AnswerInfo     answerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_userinfo_answer_detail);

        initView();

        Intent intent = getIntent();
        if (intent.getExtras() != null)
        {
            answerInfo = (AnswerInfo) intent.getSerializableExtra("toComment");
            UserInfo userInfo = answerInfo.getUserInfo();
            // A null path shows the placeholder; otherwise the ImageLoader obtained with the
            // arguments 3 and LIFO loads that path into the view.
            if (userInfo.getPath() != null)
            {
                ImageLoader
                        .getInstance(3, ImageLoader.Type.LIFO)
                        .loadImage(userInfo.getPath(),
                                comment_civ_user_portrait);
            }
            else
            {
                comment_civ_user_portrait
                        .setImageResource(R.drawable.load_fail_small);
            }

            comment_tv_username.setText(userInfo.getUserName());
            comment_tv_province.setText(userInfo.getUserBelong());
            comment_tv_time.setText(answerInfo.getTime());
            comment_tv_answer.setText(answerInfo.getAnswer());
            // Counts are turned into strings first, because TextView.setText with an int would
            // look the number up as a string resource id.
            comment_tv_comment.setText("" + answerInfo.getCommentsNumber());
            comment_tv_great.setText("" + answerInfo.getUseful());

            final Users_Question users_Question = answerInfo
                    .getUsers_Question();
            // The question block is filled only when the answer is linked to a question. The first
            // element of the picture list is used as a drawable id, so that
            // list must not be empty.
            if (users_Question != null)
            {
                comment_iv_question_cur.setImageResource(users_Question
                        .getQuestionPicture().get(0));
                comment_tv_question_cur.setText(users_Question.getQuestion());
                comment_tv_username_cur.setText(users_Question.getUserInfo()
                        .getUserName());
                // The question's strain and user are dereferenced without checks, so both must be
                // present.
                comment_tv_about.setText(users_Question.getStrain()
                        .getStrain_Name());
                
                // users_Question is final so this listener can capture it; the click opens the
                // strain page for that question's strain.
                comment_tv_about.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(UserInfoAnswerActivity.this,
                                AboutStrainActivity.class);
                        intent.putExtra("strain", users_Question.getStrain());
                        startActivity(intent);
                    }
                });
            }
        }

        // Built outside the extras check, so this line relies on answerInfo having been read from
        // the intent above; getCommentInfos supplies the rows.
        comment_mlv_reply
                .setAdapter(new CommonAdapter<CommentInfo>(this, answerInfo
                        .getCommentInfos(), R.layout.item_comment_reply)
                {
                    @Override
                    public void convert(ViewHolder helper, CommentInfo item)
                    {
                        // Each branch sets the avatar, because list rows are recycled and a row
                        // could otherwise keep an earlier reply's image.
                        if (item.getUserInfo().getPath() != null)
                        {
                            helper.setImageByUrl(R.id.reply_civ_user_portrait,
                                    item.getUserInfo().getPath());
                        }
                        else
                        {
                            helper.setImageResource(
                                    R.id.reply_civ_user_portrait,
                                    R.drawable.load_fail_small);
                        }

                        helper.setText(R.id.reply_tv_username, item
                                .getUserInfo().getUserName());

                        // Replies from the questioner show the belong label and a red name; other
                        // replies hide the label and use grey. Both branches set both values, so a
                        // recycled row never keeps the other style.
                        if (!item.isQuestioner())
                        {
                            helper.getView(R.id.reply_tv_belong).setVisibility(
                                    View.GONE);
                            ((TextView) helper.getView(R.id.reply_tv_username))
                                    .setTextColor(Color.parseColor("#969696"));
                        }
                        else
                        {
                            helper.getView(R.id.reply_tv_belong)
                                    .setVisibility(View.VISIBLE);
                            ((TextView) helper.getView(R.id.reply_tv_username))
                                    .setTextColor(Color.parseColor("#ff6767"));
                        }

                        helper.setText(R.id.reply_tv_time,
                                item.getComment_Time());
                        helper.setText(R.id.reply_tv_reply,
                                item.getComment_content());
                        // The useful count is concatenated into a string for the same reason as
                        // the counts above.
                        helper.setText(R.id.reply_tv_great,
                                "" + item.getUser_useful());
                    }
                });
    }

    /**
     * Looks up every view and sets the screen title; it must run after setContentView and before
     * onCreate fills the views.
     */
    private void initView()
    {
        tv_product_title = (TextView) findViewById(R.id.tv_product_title);
        tv_product_title.setText("评论");
        comment_civ_user_portrait = (ImageView) findViewById(R.id.comment_civ_user_portrait);
        comment_tv_username = (TextView) findViewById(R.id.comment_tv_username);
        comment_tv_province = (TextView) findViewById(R.id.comment_tv_province);
        comment_tv_time = (TextView) findViewById(R.id.comment_tv_time);
        comment_tv_answer = (TextView) findViewById(R.id.comment_tv_answer);
        comment_ll_question_cur = (LinearLayout) findViewById(R.id.comment_ll_question_cur);
        comment_iv_question_cur = (ImageView) findViewById(R.id.comment_iv_question_cur);
        comment_tv_question_cur = (TextView) findViewById(R.id.comment_tv_question_cur);
        comment_tv_username_cur = (TextView) findViewById(R.id.comment_tv_username_cur);
        comment_tv_about = (TextView) findViewById(R.id.comment_tv_about);
        comment_ll_comment = (LinearLayout) findViewById(R.id.comment_ll_comment);
        comment_iv_comment = (ImageView) findViewById(R.id.comment_iv_comment);
        comment_tv_comment = (TextView) findViewById(R.id.comment_tv_comment);
        comment_ll_great = (LinearLayout) findViewById(R.id.comment_ll_great);
        comment_iv_great = (ImageView) findViewById(R.id.comment_iv_great);
        comment_tv_great = (TextView) findViewById(R.id.comment_tv_great);
        comment_mlv_reply = (ListView) findViewById(R.id.comment_mlv_reply);
    }

    /**
     * Back finishes the screen. The question block opens QuestionAndAnswerActivity with the
     * answer's question, which is null when the answer has none.
     */
    public void onMyClick(View view)
    {
        switch (view.getId())
        {
            case R.id.product_ll_back:
                finish();
                break;
            case R.id.comment_ll_question_cur:
                Intent intent = new Intent(this,
                        QuestionAndAnswerActivity.class);
                intent.putExtra("user_question", answerInfo.getUsers_Question());
                startActivity(intent);
                break;

            default:
                break;
        }

    }
}
