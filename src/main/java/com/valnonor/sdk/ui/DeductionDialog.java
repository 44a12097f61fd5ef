/*
 * init must be called before the dialog is shown, because onCreateView uses its payType, money and
 * couponId to request the coupon list. A reply with code 1 fills a single-choice list, pre-checks
 * the row whose cid equals couponId, and sends taps to select; the "no coupon" button calls select
 * with null. select passes the choice to the listener and then dismisses. A failed request sets no
 * adapter, so the list's empty view stays shown.
 */
package com.valnonor.sdk.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.domain.DeductionInfoResult;
import com.valnonor.sdk.domain.SetOnSelectDeduction;
import com.valnonor.sdk.util.HttpClient;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the user's coupons for the amount and pay way; a tapped row is handed to the listener,
 * the "no coupon" button hands it null.
 */
public class DeductionDialog extends DialogFragment {
    private SetOnSelectDeduction listener;
    /**
     * Boxed Double, sent unchanged as the p parameter.
     */
    private Double money;
    /**
     * Compared with each coupon's cid as text to choose the pre-checked row; null checks no row.
     */
    private String couponId;
    private String payType;

    public void init(SetOnSelectDeduction listener, Double money, String couponId, String payType) {
        this.listener = listener;
        this.money = money;
        this.couponId = couponId;
        this.payType = payType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "ttw_deduction"), container, false);
        final ListView listView = view.findViewById(MResource.getIdByName(getActivity(), "id", "lv_deduction"));
        listView.setEmptyView(view.findViewById(MResource.getIdByName(getActivity(), "id", "tv_empty")));
        view.findViewById(MResource.getIdByName(getActivity(), "id", "btn_no_deduction")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(null);
            }
        });
        // The request starts on every onCreateView, so recreating the view fetches the list again.
        loadCoupons(listView);
        return view;
    }

    private void loadCoupons(final ListView listView) {
        Map<String, Object> params = new HashMap<>();
        params.put("z", payType);
        // Needs ValnonorSDKAppService.userInfo to be set; otherwise this line throws.
        params.put("c", ValnonorSDKAppService.userInfo.username);
        params.put("f", ValnonorSDKAppService.gameId);
        params.put("os", "an");
        params.put("j", ValnonorSDKAppService.appId);
        params.put("p", money);
        HttpClient.getInstance().request("https://sdk.gamesdk.example/sdkapicoupon/Commonpayv5/coupon_list", params, new ResponseCallback<DeductionInfoResult>() {
            @Override
            public void onSuccess(DeductionInfoResult data) {
                // getActivity is null once the fragment is detached, so a late reply is ignored.
                // Only code 1 fills the list.
                if (getActivity() == null || data == null || data.getCode() != 1) {
                    return;
                }
                final List<DeductionInfoResult.DataBean> coupons = data.getData();
                List<String> rows = new ArrayList<>();
                for (DeductionInfoResult.DataBean coupon : coupons) {
                    // Each row reads 满<pay_money>元减<coupon_money>抵扣券. For example, pay_money 100
                    // and coupon_money 10 give 满100元减10抵扣券.
                    rows.add("满" + coupon.getPay_money() + "元减" + coupon.getCoupon_money() + "抵扣券");
                }
                // Single-choice mode lets setItemChecked below mark one row.
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, rows));
                for (int i = 0; i < coupons.size(); i++) {
                    // cid is an int, so + "" turns it into text: cid 12 matches couponId "12".
                    if ((coupons.get(i).getCid() + "").equals(couponId)) {
                        listView.setItemChecked(i, true);
                    }
                }
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes coupons directly, because rows were built in the same
                        // order.
                        select(coupons.get(position));
                    }
                });
            }

            // Nothing is done on failure; with no adapter set, the empty view remains.
            @Override
            public void onFailure(Exception exception) {
            }
        });
    }

    /**
     * Relies on init having set listener; the listener is told before the dialog is dismissed.
     */
    private void select(DeductionInfoResult.DataBean coupon) {
        listener.getDeduction(coupon);
        dismiss();
    }
}
