/*
 * Shows the user ranked ahead in the league and a paged list of league members, and lets the user
 * join by entering a share code. onCreate calls initViews, then loadUpUser and loadLeagues(true).
 * The result callbacks hold this activity, and showUpUser and showLeagueList render what they
 * return. Pulling up at the list end advances currentPage and loads the next page. The share-code
 * dialog reports back through selectionListener, which calls joinByShareCode. currentPage is
 * shared between the refresh listener, which increments it, and showLeagueList, which overwrites
 * it with the page number in the result.
 */
package com.sylalin.app.ui.alliance;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenriro.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sylalin.app.data.AllianceAdapter;
import com.sylalin.app.data.AllianceApi;
import com.sylalin.app.entity.AssociationRecord;
import com.sylalin.app.entity.LeagueMember;
import com.sylalin.app.entity.LeaguePageResult;
import com.sylalin.app.entity.UpUserInfo;
import com.sylalin.app.model.ImageLoader;
import com.sylalin.app.ui.BaseFragmentActivity;
import com.sylalin.app.widget.Dialog.CustomDialog;
import com.sylalin.app.widget.Dialog.DialogInputShareCode;
import com.sylalin.app.widget.Dialog.DialogLoading;
import com.sylalin.app.widget.SelectionListener;
import com.sylalin.app.widget.guimi.ItemLeague;

import java.util.List;

public class LeagueActivity extends BaseFragmentActivity implements View.OnClickListener{

    //handler
    Handler handler = new Handler();

    //components
    private Button backButton, addButton;
    private TextView emptyView;
    private TextView titleView;
    private LinearLayout upLeagueLayout;

    //前一个联盟
    private ImageView upAvatar;
    private TextView nameView;
    private ImageView sexIcon;

    private RelativeLayout listContainer;
    PullToRefreshListView listView;
    private ListView innerListView;

    //adapter
    private AllianceAdapter adapter;

    //dialog
    CustomDialog inputDialog;
    CustomDialog loadingDialog;

    //加载的当前页码
    private int currentPage = 1;

    /**
     * 初始化UI控件以及相关内容
     */
    private void initViews() {

        // Both dialogs are built once here and reused by every later show call.
        this.inputDialog = new CustomDialog(this, new DialogInputShareCode(this));
        this.inputDialog.setSelectionListener(selectionListener);

        this.loadingDialog = new CustomDialog(this, new DialogLoading(this));

        this.backButton = (Button)findViewById(R.id.btn_top_bar_left);
        this.backButton.setOnClickListener(this);

        this.titleView = (TextView)findViewById(R.id.tv_title);
        this.titleView.setText(getString(R.string.league_title));

        this.listContainer = (RelativeLayout)findViewById(R.id.rl_list_bg);

        this.emptyView = (TextView)findViewById(R.id.tv_nullleague);

        this.addButton = (Button)findViewById(R.id.btn_add);
        this.addButton.setOnClickListener(this);

        this.upLeagueLayout = (LinearLayout)findViewById(R.id.ll_up_league_bg);
        this.upAvatar = (ImageView)findViewById(R.id.iv_up_avatar);
        this.nameView = (TextView)findViewById(R.id.tv_name);
        this.sexIcon = (ImageView)findViewById(R.id.iv_sex);

        //pull to refresh listView
        this.listView = (PullToRefreshListView)findViewById(R.id.lv_unleague);
        // PULL_FROM_END lets the list refresh only when pulled up at its bottom, which is why
        // onPullDownToRefresh is left empty.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        this.listView.setOnRefreshListener(refreshListener);

        innerListView = this.listView.getRefreshableView();

        adapter = new AllianceAdapter(this);

        innerListView.setAdapter(adapter);
    }

    //分享码输入监听
    private SelectionListener<AssociationRecord> selectionListener = new SelectionListener<AssociationRecord>() {
        @Override
        public void onSlected(AssociationRecord entry, int position) {
            // Only position 100 triggers a join; any other value reported by the dialog is
            // ignored.
            if(position == 100){
                joinByShareCode(entry.getShareCode());
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>(){

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // The page is advanced before the request, so the first pull-up after page 1 asks for
            // page 2.
            currentPage = currentPage + 1;
            loadLeagues(false);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add:                          //添加
                inputDialog.show();
                break;
            case R.id.btn_top_bar_left:                 //返回/关闭
                finish();
                break;
        }
    }


    /**
     * 显示前面描着的用户
     * @param user 前面排着的用户
     */
    private void showUpUser(UpUserInfo user){
        // Once the user ahead is shown, the add button is hidden, so the share-code dialog can no
        // longer be opened from it.
        addButton.setVisibility(View.GONE);

        upLeagueLayout.setVisibility(View.VISIBLE);

        //显示用户ICON
        ImageLoader.load(upAvatar, user.getAvatar());
        this.nameView.setText(user.getName());

        // A sex value of 0 picks iv_falme, and any other value picks iv_man.
        int sexId = user.getSex() == 0 ? R.drawable.iv_falme : R.drawable.iv_man ;
        this.sexIcon.setBackgroundResource(sexId);
    }

    /**
     * 显示前面排着的联盟列表
     * @param result 用户的联盟列表
     */
    private void showLeagueList(LeaguePageResult result){
        //设置当前的页码
        currentPage = result.getPage();

        //如果列表不为空
        if(result.getLeagues().size() != 0){
            //显示list
            listContainer.setVisibility(View.VISIBLE);
            // An empty page skips this whole block, so visibility stays as it was and earlier rows
            // remain.
            emptyView.setVisibility(View.GONE);

            // Rows are appended rather than replaced, so successive pages pile up in one list.
            List<LeagueMember> leagueList = result.getLeagues();
            for(int i = 0; i < leagueList.size(); i ++){
                LeagueMember member = leagueList.get(i);
                // The position is the index within this page only, so two pages of ten give
                // positions 0 to 9 twice.
                member.setPosition(i);
                member.setViewName(ItemLeague.class.getName());

                adapter.add(member);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 请求前面的联盟
     * @param isFirst 是否是第一页
     */
    private void loadLeagues(Boolean isFirst){
        // Only the first page shows the loading dialog; later pull-up loads do not.
        if(isFirst){
            this.loadingDialog.show();
        }
        // currentPage is read at call time, so the increment in onPullUpToRefresh must happen
        // first.
        AllianceApi.getInstance().loadLeagues(this, this.currentPage, new LeagueListCallback(this));
    }

    final void loadUpUser(){
        this.loadingDialog.show();
        AllianceApi.getInstance().loadUpUser(this,  new LeagueLoadCallback(this));
    }


    /**
     * 使用分享码加入联盟
     * @param shareCode 分享码
     */
    private void joinByShareCode(String shareCode){
        this.loadingDialog.show();
        AllianceApi.getInstance().joinByShareCode(this, shareCode, new ShareCodeJoinCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_league);

        initViews();

        // Both requests start back to back, and each shows the same loadingDialog.
        loadUpUser();

        loadLeagues(true);
    }
}
