package app.shared;

import com.hardees.uae.R;

/**
 * The notification inbox's view ids, by the names its views and bindings use.
 */
public final class ViewIds {
    public static final int iv_back = R.id.iv_back;
    public static final int tv_cta_action = R.id.tv_cta_action;
    public static final int btn_cta = R.id.btn_cta;
    public static final int cl_header = R.id.cl_header;
    public static final int cons_noti_bg = R.id.cons_noti_bg;
    public static final int cons_small_banner_bg = R.id.cons_small_banner_bg;
    public static final int iv_cross = R.id.iv_cross;
    public static final int iv_icon = R.id.iv_icon;
    public static final int iv_small_banner = R.id.iv_small_banner;
    public static final int ll_cta = R.id.ll_cta;
    public static final int tv_description = R.id.tv_description;
    public static final int tv_header = R.id.tv_header;
    public static final int tv_time = R.id.tv_time;
    public static final int tv_title = R.id.tv_title;
    public static final int view_end_line = R.id.view_end_line;
    public static final int view_header = R.id.view_header;
    public static final int view_start_line = R.id.view_start_line;

    private ViewIds() {
    }
}
