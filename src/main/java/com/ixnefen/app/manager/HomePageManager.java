/*
 * Wraps the home page, blog, category, comment and favorite server calls. Each static method puts
 * its arguments as strings into a parameter map and builds a request. UtanPostRequest is used for
 * adding comments, adding articles and deleting articles; UtanGetRequest is used for the rest,
 * including the like and favorite toggles. The request goes to AmsSession.execute. Each callback
 * follows one pattern: with a listener present, a null result yields code 1 with the localized
 * api_request_fail string. Otherwise the matching response class parses the result, and the
 * listener gets code 0 with its content or code 1 with the server message.
 */
package com.ixnefen.app.manager;

import android.text.TextUtils;

import com.fenriro.R;
import com.ixnefen.app.UtanApplication;
import com.ixnefen.app.network.AmsRequest;
import com.ixnefen.app.network.AmsResult;
import com.ixnefen.app.network.AmsSession;
import com.ixnefen.app.network.RequestListener;
import com.ixnefen.app.network.request.UtanGetRequest;
import com.ixnefen.app.network.request.UtanPostRequest;
import com.ixnefen.app.network.response.homepage.AddArticleResponse;
import com.ixnefen.app.network.response.homepage.AddCommentResponse;
import com.ixnefen.app.network.response.homepage.AdvBananerResponse;
import com.ixnefen.app.network.response.homepage.ArticleListResponse;
import com.ixnefen.app.network.response.homepage.BloggerCenterResponse;
import com.ixnefen.app.network.response.homepage.BloggerDetailResponse;
import com.ixnefen.app.network.response.homepage.CategoryListResponse;
import com.ixnefen.app.network.response.homepage.CommentListResponse;
import com.ixnefen.app.network.response.homepage.DeleteArticleResponse;
import com.ixnefen.app.network.response.homepage.DoZanResponse;
import com.ixnefen.app.network.response.homepage.GetBlogLabelResponse;
import com.ixnefen.app.network.response.homepage.SonCategoryListResponse;
import com.ixnefen.app.network.response.homepage.ThemeListResponse;
import com.ixnefen.app.network.response.homepage.VideoListResponse;
import com.ixnefen.app.network.response.homepage.ZanCommentResponse;
import com.ixnefen.app.network.response.product.DoFavoriteResponse;
import com.ixnefen.app.utils.log.UtanLogcat;

import java.util.HashMap;
import java.util.Map;

public class HomePageManager {

    /**
     * 获取视频列表
     */
    public static void getVideoLists(final RequestListener listener) {

        // No parameters are needed here, so the request is built from the remote method name
        // alone.
        UtanGetRequest request = new UtanGetRequest("video.getVideoLists");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                // The listener check comes first, so with a null listener the response is never
                // parsed at all.
                if (listener != null) {
                    if (amsResult == null) {
                        // The failure text is read from the application resources when the
                        // callback runs, so it follows the current locale;
                        // UtanApplication.getApplication() must return a non-null application by
                        // then.
                        listener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final VideoListResponse response = new VideoListResponse();
                        // A fresh response object is made for each result, and parseFrom must run
                        // before getIsSuccess, since the success flag comes from the parsed data.
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            // A parsed result that is not a success still reaches the listener,
                            // with code 1 and the message taken from getBaseContents().
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }



                    }
                }
            }
        });
    }

    /**
     * Blogger-post博客文章列表
     * page 页码
     */
    public static void getArticleList(final int page, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // The page number is sent as its decimal text, for example page 2 becomes "2"; no range
        // check is made, so 0 or a negative page is sent unchanged.
        paramMap.put("page",String.valueOf(page));
        UtanGetRequest request = new UtanGetRequest(paramMap,"blogger.getArticleList");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final ArticleListResponse response = new ArticleListResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            // Errors from the server carry its own message, while a missing result
                            // above carries the local resource string, so the listener gets text
                            // in both failure cases.
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * 首页主题列表接口
     * page 页码
     */
    public static void getThemeLists(final int page, final RequestListener listener) {
        // Logs the requested page at info level on every call, before the request is built.
        UtanLogcat.i("getThemeLists--page-->", String.valueOf(page));
        Map<String, String> paramMap = new HashMap<String, String>();
        // Paging works as in getArticleList: the caller tracks the page and passes it in, because
        // no page state is kept here.
        paramMap.put("page",String.valueOf(page));
        UtanGetRequest request = new UtanGetRequest(paramMap,"theme.getLists");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final ThemeListResponse response = new ThemeListResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * 获取banner图
     */
    public static void getIndexAdv(final RequestListener listener) {

        // Banner data needs no parameters; the content of AdvBananerResponse is handed to the
        // listener as it comes back.
        UtanGetRequest request = new UtanGetRequest("home.getIndexAdv");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final AdvBananerResponse response = new AdvBananerResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }



                    }
                }
            }
        });
    }

    /**
     * 获取列表一级分类数据
     */
    public static void getCategoryList(final RequestListener listener) {

        // Requests product.getCategoryList with no parameters; getSonCategoryList below sends a
        // categoryId to product.getSonCategoryList instead.
        UtanGetRequest request = new UtanGetRequest("product.getCategoryList");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final CategoryListResponse response = new CategoryListResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }

                    }
                }
            }
        });
    }


    /**
     * 根据商品分类ID获取分类
     * categoryId 分类ID
     */
    public static void getSonCategoryList(final int categoryId, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // Concatenating with an empty string gives the same decimal text as String.valueOf, for
        // example 15 becomes "15".
        paramMap.put("categoryId",""+categoryId);
        UtanGetRequest request = new UtanGetRequest(paramMap,"product.getSonCategoryList");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final SonCategoryListResponse response = new SonCategoryListResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * 博客文章评论点赞接口 blogger.doZan
     * id  文章id
     */
    public static void getdoZan(final int id,final int type,final int refType, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // All three ints are sent as decimal strings under id, type and refType; getCommentList
        // and addComment send refType under the same key.
        paramMap.put("id",String.valueOf(id));
        paramMap.put("type",String.valueOf(type));
        paramMap.put("refType",String.valueOf(refType));
        // Goes out as a GET request, like the other toggle call zanComment, while comment and
        // article writes below use POST.
        UtanGetRequest request = new UtanGetRequest(paramMap,"blogger.doZan");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final DoZanResponse response = new DoZanResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }

                    }
                }

            }
        });
    }

    /**
     * 收藏商品
     * refId  商品ID
     */
    public static void getdoFavorite(final int refId,final int type,final int ptype, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // refId, type and ptype are sent as decimal strings to favorite.doFavorite.
        paramMap.put("refId",String.valueOf(refId));
        paramMap.put("type",String.valueOf(type));
        paramMap.put("ptype",String.valueOf(ptype));
        UtanGetRequest request = new UtanGetRequest(paramMap,"favorite.doFavorite");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1, UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        // The parsed DoFavoriteResponse comes from the product response package,
                        // not the homepage one, but it is handled by the same success and failure
                        // pattern.
                        final DoFavoriteResponse response = new DoFavoriteResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * 博主中心
     */
    public static void getBloggerCenter(final int userid,final int page, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // Sends both userid and page, so the blogger center result is fetched page by page, like
        // the article and theme lists.
        paramMap.put("userid", String.valueOf(userid));
        paramMap.put("page",String.valueOf(page));
        UtanGetRequest request = new UtanGetRequest(paramMap, "blogger.bloggerCenter");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1,  UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final BloggerCenterResponse response = new BloggerCenterResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * 博主详情接口
     */
    public static void getBloggerDetail(final int id, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // Only the blogger id is sent, as decimal text, to blogger.getBloggerDetail.
        paramMap.put("id",""+id);
        UtanGetRequest request = new UtanGetRequest(paramMap, "blogger.getBloggerDetail");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1,  UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final BloggerDetailResponse response = new BloggerDetailResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }


    /**
     * 获取评论列表
     * page  页码
     */
    public static void getCommentList(final int id, final int refType, final int page, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // The insertion order of the keys has no effect, since a HashMap keeps no defined order;
        // id, page and refType are each sent as decimal strings.
        paramMap.put("id",String.valueOf(id));
        paramMap.put("page",String.valueOf(page));
        paramMap.put("refType",String.valueOf(refType));
        UtanGetRequest request = new UtanGetRequest(paramMap, "blogger.getCommentList");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1,  UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final CommentListResponse response = new CommentListResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     *添加评论
     * discussId 讨论ID
     * content  评论
     * picurl  图片，为空时不发送
     * atUserid 为空时不发送
     */
    public static void addComment(final int discussId, final int refType,String content, String picurl,String atUserid, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("discussId", String.valueOf(discussId));
        paramMap.put("refType", String.valueOf(refType));
        // content is always put, even when null or empty. picurl and atUserid are added only when
        // TextUtils.isEmpty reports them as non-empty, so a null or zero-length value leaves that
        // key out entirely.
        paramMap.put("content", content);
        if (!TextUtils.isEmpty(picurl)) {
            paramMap.put("picurl", picurl);
        }
        if (!TextUtils.isEmpty(atUserid)) {
            paramMap.put("atUserid", atUserid);
        }
        // Sent as a POST request, unlike the read calls above, with the map built from the
        // arguments as its parameters.
        UtanPostRequest request = new UtanPostRequest(paramMap, "discuss.addComment");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1,  UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        // On success the listener receives the AddCommentResponse content with
                        // code 0; on a server failure it receives that response's message with
                        // code 1.
                        final AddCommentResponse response = new AddCommentResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * 删除博客文章接口
     */
    public static void deleteBloggerArticle(final int articleId, final int userId, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("articleId",String.valueOf(articleId));
        // The user id key is spelled userId here, while addArticle and getBloggerCenter send
        // userid.
        paramMap.put("userId",String.valueOf(userId));
        // Deletion goes out as a POST request to blogger.DeleteBloggerArticle.
        UtanPostRequest request = new UtanPostRequest(paramMap, "blogger.DeleteBloggerArticle");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1,  UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final DeleteArticleResponse response = new DeleteArticleResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * 点赞和取消点赞
     */
    public static void zanComment(final int id, final int type, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // Only id and type are sent to discuss.zanComment, with no refType, unlike getdoZan.
        paramMap.put("id",""+id);
        paramMap.put("type",""+type);
        UtanGetRequest request = new UtanGetRequest(paramMap, "discuss.zanComment");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1,  UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        // As everywhere in this class, the listener cannot tell a missing result
                        // from a server failure by code alone, since both give 1.
                        final ZanCommentResponse response = new ZanCommentResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

    /**
     * 获取博客对应的画像标签
     */
    public static void getBlogLabel(final RequestListener listener) {

        // Label data needs no parameters; the request is built from the method name alone.
        UtanGetRequest request = new UtanGetRequest("blogger.getBlogLabel");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1,  UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        final GetBlogLabelResponse response = new GetBlogLabelResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }
            }
        });
    }
    /**
     * 发布博客文章接口
     * @param id  文章id，大于0时才发送
     * @param content 正文
     * @param userid 用户id
     * @param title 文章标题
     * @param intro 文章的简介
     * @param picurl  图片
     * @param labels 标签
     */
    public static void addArticle(final int id, String content, final int userid,String title,String intro,String picurl,String labels, final RequestListener listener) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // For id 0 or below, the map ends up with six keys. For id 12, it holds seven, with id set
        // to "12".
        if (id>0) {
            paramMap.put("id", String.valueOf(id));
        }
        // Unlike in addComment, each text field is put even when null or empty, so all of these
        // keys are always sent.
        paramMap.put("content", content);
        paramMap.put("userid", String.valueOf(userid));
        paramMap.put("title", title);
        paramMap.put("intro", intro);
        paramMap.put("picurl", picurl);
        paramMap.put("labels", labels);
        // Sent as a POST request to blogger.AddArticle; the same call serves whether or not an id
        // was included.
        UtanPostRequest request = new UtanPostRequest(paramMap, "blogger.AddArticle");
        AmsSession.execute(request, new AmsSession.AmsCallback() {
            @Override
            public void onResult(AmsRequest request, int code, final AmsResult amsResult) {
                if (listener != null) {
                    if (amsResult == null) {
                        listener.onResult(1,  UtanApplication.getApplication().getResources().getString(R.string.api_request_fail));
                    } else {
                        // The AddArticleResponse content goes to the listener with code 0 only
                        // when getIsSuccess holds after parsing.
                        final AddArticleResponse response = new AddArticleResponse();
                        response.parseFrom(amsResult);
                        if(response.getIsSuccess()){
                            listener.onResult(0, response.getContent());
                        }else{
                            listener.onResult(1, response.getBaseContents().getMsg());
                        }
                    }
                }

            }
        });
    }

}
