/*
 * Runs the SDK's payment screen. onCreate reads the order from the intent extras and loadPayWays
 * fetches the pay ways to fill the list. The user's choice of pay way and optional coupon then
 * drives submitPay. The fields selectedIndex, couponId, deductionLabel and channelResult hold that
 * choice, and refreshView redraws the labels from them, so it may only run once channelResult is
 * set. A submit answer either ends the payment at once or continues through a native pay task, an
 * H5 pay screen, or a web dialog in a cloud runtime. Those paths end in checkOrder or in a direct
 * report to the static paymentListener.
 */
package com.valnonor.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.vemsgchannel.api.VeMessageChannelClient;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.dialog.PayWebDialog;
import com.valnonor.sdk.domain.ChannelResult;
import com.valnonor.sdk.domain.DeductionInfoResult;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PayCheckCoupon;
import com.valnonor.sdk.domain.PayDataReuslt;
import com.valnonor.sdk.domain.PayResult;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.valnonor.sdk.domain.SetOnSelectDeduction;
import com.valnonor.sdk.domain.ZbcResult;
import com.valnonor.sdk.util.Logger;
import com.valnonor.sdk.util.MResource;
import com.valnonor.sdk.util.HttpClient;
import com.valnonor.sdk.util.BackgroundExecutor;
import com.valnonor.sdk.util.ImageLoader;
import com.valnonor.sdk.util.ResponseCallback;
import com.valnonor.sdk.view.PaymentResultDialog;
import com.xcloudplay.messagesdk.MessageSdkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment screen: loads the pay ways for the amount, lets the user pick one and an optional
 * coupon, then submits the order. Every outcome that reaches the static listener is followed by
 * finish(), except a refused or failed order submit, which keeps the screen for another try.
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handle that onCreate sets to the most recently created screen; onDestroy does not
     * clear it.
     */
    public static ChargeActivity instance;
    public Button payButton;
    public ListView listView;
    public PayMethodAdapter adapter;
    /**
     * Index into channelResult's data list for the chosen pay way; it starts at 0, so the first
     * way is selected as soon as the list loads.
     */
    public int selectedIndex = 0;

    public Context context;
    /**
     * Order amount from the intent; it is copied into every report and sent as p in the submit and
     * pre-pay requests.
     */
    public Double money;
    /**
     * Receives every success and error report; the report methods call it without a null check, so
     * it has to be set before this screen reports anything.
     */
    public static OnPaymentListener paymentListener;
    public TextView priceText, deductionText, valuesText, discountText;
    public TextView propNameText;
    /**
     * Answer of the pay-way request, null until loadPayWays succeeds; the adapter, refreshView,
     * submitPay and requestPreCoupon all index into its data list.
     */
    public ChannelResult channelResult;
    public ImageView clearButton;


    public String roleId;
    public String serverId;
    public String productName;
    public String productDesc;
    public String callbackUrl;
    public String attach;
    public String outTradeNo;
    public String sign;
    public Double discount;
    public List<String> items = new ArrayList<>();
    /**
     * Text shown on the coupon field; the unusable label makes refreshView grey the field and turn
     * clicks off, and any other text turns them on.
     */
    public String deductionLabel = "请选择抵扣券";
    /**
     * Chosen coupon id, where "0" means no coupon: with "0" the amounts shown and sent come from
     * the chosen pay way, otherwise from channelResult's coupon data.
     */
    public String couponId = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Read here with a default of 0, then read again in readIntentExtras with a default of
        // 1.00, so the later value is the one that stands when the extra is missing.
        this.money = getIntent().getDoubleExtra("money", 0);

        instance = this;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A global flag picks the landscape or portrait layout; bindViews then looks up the same
        // ids in whichever one is shown.
        int layout = ValnonorSDKAppService.isLandscape ? MResource.getIdByName(this, "layout", "ttw_charge_lan") : MResource.getIdByName(this, "layout", "ttw_charge");
        setContentView(layout);
        bindViews();
        // Runs last because it starts loadPayWays, whose callback writes into the views bound just
        // above.
        readIntentExtras();

    }

    public final void bindViews() {
        payButton = findViewById(MResource.getIdByName(context, "id", "btn_pay"));
        payButton.setOnClickListener(this);
        clearButton = findViewById(MResource.getIdByName(context, "id", "clear"));
        clearButton.setOnClickListener(this);
        listView = findViewById(MResource.getIdByName(context, "id", "lv_pay"));
        propNameText = findViewById(MResource.getIdByName(context, "id", "PropName"));
        priceText = findViewById(MResource.getIdByName(context, "id", "price"));
        deductionText = findViewById(MResource.getIdByName(context, "id", "tv_deduction"));
        valuesText = findViewById(MResource.getIdByName(context, "id", "values"));
        discountText = findViewById(MResource.getIdByName(context, "id", "discount"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already chosen does nothing, so the current coupon
                // choice is kept.
                if (selectedIndex == position) return;
                String newTips = "请选择抵扣券";
                // Switching to a pay way of type mdq marks coupons as unusable; any other type
                // restores the prompt label.
                if (channelResult.getData().get(position).getPaytype().equals("mdq")) {
                    newTips = "不可使用";
                }

                deductionLabel = newTips;
                // Any switch drops the coupon, because requestPreCoupon priced it for the
                // previously selected pay type.
                couponId = "0";
                selectedIndex = position;
                refreshView();
                // Redraws every row so the tick image moves to the new selection.
                adapter.notifyDataSetChanged();
            }
        });
    }


    public final void readIntentExtras() {
        Intent intent = getIntent();
        this.roleId = intent.getStringExtra("roleid");
        this.serverId = intent.getStringExtra("serverid");
        this.money = intent.getDoubleExtra("money", 1.00);
        this.productName = intent.getStringExtra("productname");
        this.productDesc = intent.getStringExtra("productdesc");
        this.callbackUrl = intent.getStringExtra("fcallbackurl");
        this.attach = intent.getStringExtra("attach");
        this.discount = intent.getDoubleExtra("discount", 1.);
        // One fresh order id per screen; submitPay and checkOrder both use it, so a retried submit
        // on the same screen sends the same id.
        this.outTradeNo = ImageLoader.generateOrderId();
        this.sign = intent.getStringExtra("sign");

        loadPayWays();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == clearButton.getId()) {
            // The close control reports a cancel with code -10 and closes the screen without any
            // request.
            reportPaymentError("取消支付", -10);
            finish();
        } else if (v.getId() == payButton.getId()) {
            // Stops a second submit while the request is pending. An answer or failure that keeps
            // the screen open makes the button clickable again.
            payButton.setClickable(false);
            // The request reads selectedIndex and couponId as they are at this moment.
            submitPay();
        }
    }

    /**
     * The empty body keeps the default back action from finishing the screen, so the close
     * control, with its cancel report, is the way out.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }


    /**
     * Builds one row per pay way in channelResult; every getView call inflates a new row without
     * reusing convertView, and the tick image follows selectedIndex.
     */
    public class PayMethodAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return channelResult.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return channelResult.getData().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View itemView = ViewGroup.inflate(context, MResource.getIdByName(context, "layout", "ttw_charge_list"), null);
            TextView pay_title_TextView = itemView.findViewById(MResource.getIdByName(context, "id", "tv_paymethod"));
            ImageView pay_icon = itemView.findViewById(MResource.getIdByName(context, "id", "iv_payicon"));
            TextView pay_money_TextView = itemView.findViewById(MResource.getIdByName(context, "id", "tv_balance"));
            ImageView select_ImageView = itemView.findViewById(MResource.getIdByName(context, "id", "select"));
            if (selectedIndex == position) {
                select_ImageView.setImageResource(MResource.getIdByName(context, "drawable", "valnonor_crossout2"));
            } else {
                select_ImageView.setImageResource(MResource.getIdByName(context, "drawable", "valnonor_crossout1"));
            }
            // Only the default branch fills the balance text and loads the icon from the way's URL
            // through ImageLoader; wx and zfb use bundled drawables.
            switch (channelResult.getData().get(position).getPaytype()) {
                case "wx":
                    pay_title_TextView.setText("");
                    pay_icon.setImageResource(MResource.getIdByName(context, "drawable", "valnonor_wechat_icon_normal"));
                    break;
                case "zfb":
                    pay_money_TextView.setText("");
                    pay_icon.setImageResource(MResource.getIdByName(context, "drawable", "valnonor_pay_alipaynormal_btn"));
                    break;
                default:
                    pay_money_TextView.setText("余额:" + channelResult.getData().get(position).getYue());
                    ImageLoader.loadImage(channelResult.getData().get(position).getIcon(), pay_icon, 1);
                    break;
            }

            // Every row gets its title from the way's name after the switch, whatever the type.
            pay_title_TextView.setText(channelResult.getData().get(position).getName());
            return itemView;
        }
    }

    /**
     * 动态设置ListView的高度
     *
     * @param listView
     */
    public static void setListViewHeightByChildren(ListView listView) {
        try {
            // The cast only accepts a PayMethodAdapter; any other adapter throws, and the catch
            // leaves the height unchanged.
            PayMethodAdapter listAdapter = (PayMethodAdapter) listView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            //开始计算所有子Item的高度 + 分割线的高度 = listView高度
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
                // without parent limits.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            // Only portrait fixes the height: for 3 rows of 120 px with a 2 px divider, the list
            // gets 360 + 2 × 2 = 364 px. Landscape keeps the height from the layout.
            if (!ValnonorSDKAppService.isLandscape) {
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
                listView.setLayoutParams(params);
            }

        } catch (Exception ignored) {
        }
    }


    /**
     * 获取支付方式
     */
    public final void loadPayWays() {
        Map<String, Object> map = new HashMap<>();
        map.put("appid", ValnonorSDKAppService.appId);
        map.put("username", ValnonorSDKAppService.userInfo.username);
        map.put("gameid", ValnonorSDKAppService.gameId);
        map.put("cpsId", ValnonorSDKAppService.cpsId);
        // The Double is sent as text, so an amount of 6 goes out as "6.0".
        map.put("money", money + "");

        HttpClient.getInstance().request("https://sdk.gamesdk.example/sdkapicoupon/PayBillionv5/getPayWay", map, new ResponseCallback<ChannelResult>() {
            @Override
            public void onSuccess(ChannelResult entity) {
                Toast toast;
                if (entity != null) {
                    // Only code "1" counts as success; the list and labels are set up only then,
                    // and channelResult is assigned before refreshView reads it.
                    if (entity.getCode().equals("1")) {
                        channelResult = entity;
                        // The first way is the default selection, so if its type is mdq, coupons
                        // start out marked as unusable.
                        if (entity.getData().get(0).getPaytype().equals("mdq")) deductionLabel = "不可使用";
                        adapter = new PayMethodAdapter();
                        listView.setAdapter(adapter);
                        setListViewHeightByChildren(listView);
                        ChargeActivity.this.refreshView();
                        return;
                    }
                    // Any other code reports code 24 with the server message and closes the
                    // screen; the toast is created after finish() and still uses this screen as
                    // its context.
                    reportPaymentError(entity.getMsg() + "", 24);
                    finish();
                    toast = Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT);
                } else {
                    reportPaymentError("网络异常!", -4);
                    finish();
                    toast = Toast.makeText(context, "网络异常!", Toast.LENGTH_SHORT);
                }
                toast.show();
            }

            @Override
            public void onFailure(Exception exception) {
                onSuccess(null); // handled as an empty answer
            }
        });
    }

    public void submitPay() {
        Map<String, Object> map = new HashMap<>();
        map.put("z", channelResult.getData().get(selectedIndex).getPaytype());
        // Example: with couponId "0" and a way amount of "6.00", b is "6.00"; once a coupon has
        // been applied, b is the amount from the pre-pay answer instead.
        map.put("b", couponId.equals("0") ? channelResult.getData().get(selectedIndex).getAmount() : channelResult.getCoupondata().getAmount());
        map.put("c", ValnonorSDKAppService.userInfo.username);
        map.put("d", roleId);
        map.put("e", serverId);
        map.put("f", ValnonorSDKAppService.gameId);
        map.put("os", "an");
        map.put("tr", ValnonorSDKAppService.userInfo.trumpetusername);
        map.put("x", outTradeNo);
        map.put("h", ValnonorSDKAppService.deviceInfo.imeil);
        map.put("j", ValnonorSDKAppService.appId);
        map.put("k", ValnonorSDKAppService.cpsId);
        map.put("l", productName);
        map.put("y", productDesc);
        map.put("n", attach);
        map.put("p", money);
        map.put("cid", couponId);
        map.put("sign", sign);
        // Tells the server whether the app runs in a cloud runtime; the same check later picks
        // between the web dialog and the local pay paths.
        map.put("yun", VeMessageChannelClient.getInstance().isCloudRuntime() ? "1" : "0");

        HttpClient.getInstance().request("https://sdk.gamesdk.example/sdkapicoupon/Commonpayv6/pay", map, new ResponseCallback<PayDataReuslt>() {
            @Override
            public void onSuccess(PayDataReuslt entity) {
                Toast toast;
                if (entity != null) {
                    // Code 11 is treated as paid at once, with no further step.
                    if (entity.getCode() == 11) {
                        ChargeActivity.this.reportPaymentSuccess("支付成功!");
                        finish();
                        return;
                    } else if (entity.getCode() == 1) {
                        // Code 1 with both app and h5 empty is also treated as paid; otherwise a
                        // third-party pay step has to follow.
                        if (entity.getData().getApp().equals("") && entity.getData().getH5().equals("")) {
                            ChargeActivity.this.reportPaymentSuccess("支付成功!");
                            try {
                                // The purchase event takes the amount cut to an int, so 6.99 is
                                // reported as 6; a parse error is only logged, and the screen
                                // still closes.
                                double tmMoney = Double.parseDouble(couponId.equals("0") ? channelResult.getData().get(selectedIndex).getAmount() : channelResult.getCoupondata().getAmount());
                                Logger.msg("抖音上报  productdesc:" + productDesc + " type:" + channelResult.getData().get(selectedIndex).getPaytype() + " money:" + tmMoney);
                                GameReportHelper.onEventPurchase("类型", productDesc, "123", 1, channelResult.getData().get(selectedIndex).getPaytype(), "¥", true, (int) tmMoney);
                            } catch (Exception ex) {
                                Logger.msg("抖音上报报错：" + ex.getMessage());
                            }
                            finish();
                        } else {
                            // 需要调用三方支付继续支付
                            if (VeMessageChannelClient.getInstance().isCloudRuntime()) {
                                // In a cloud runtime the H5 page opens in a dialog, and the pay
                                // data it yields is forwarded to the client side as a JSON message
                                // with messageID charge.
                                PayWebDialog dialog = new PayWebDialog(context, entity.getData().getH5(), entity.getData().getRefer(), new PayWebDialog.PayWebDialogListener() {
                                    @Override
                                    public void onPayData(String data) {
                                        try {
                                            JSONObject m = new JSONObject();
                                            m.put("messageID", "charge");
                                            m.put("paydata", data);
                                            VeMessageChannelClient.getInstance().sendMessageToClient(m.toString(), true, 6000);
                                        } catch (JSONException e) {
                                        }
                                        // Both buttons of the result dialog run the same order
                                        // query, so the server answer, not the button the user
                                        // picks, decides which report is sent.
                                        PaymentResultDialog dialog = new PaymentResultDialog(ChargeActivity.this, new PaymentResultDialog.PaymentResultListener() {
                                            @Override
                                            public void onSuccess() {
                                                ChargeActivity.this.checkOrder(outTradeNo);
                                            }

                                            @Override
                                            public void onFailure() {
                                                ChargeActivity.this.checkOrder(outTradeNo);
                                            }
                                        });
                                        dialog.show();
                                    }
                                });
                                dialog.show();
                            } else {
                                if (!entity.getData().getApp().equals("")) // 有app字段则走原生支付
                                    payWithAlipay(entity.getData().getApp());
                                else { // 反之走h5支付
                                    // Request code 300 is the value onActivityResult checks for
                                    // this screen.
                                    Intent intent = new Intent(ChargeActivity.this, JZWebPayActivity.class);
                                    intent.putExtra("url", entity.getData().getH5());
                                    intent.putExtra("type", channelResult.getData().get(selectedIndex).getPaytype());
                                    intent.putExtra("refer", entity.getData().getRefer());
                                    startActivityForResult(intent, 300);
                                }
                            }

                        }
                        return;
                    } else {
                        // Any other code reports -2 with the server message and keeps the screen;
                        // the pay button becomes clickable again below.
                        reportPaymentError(entity.getMsg(), -2);
                        toast = Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT);
                    }
                } else {
                    // An empty answer only shows a toast and reports nothing, unlike onFailure,
                    // which also reports -4.
                    toast = Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT);
                }
                payButton.setClickable(true);
                toast.show();
            }

            @Override
            public void onFailure(Exception exception) {
                reportPaymentError("网络异常!", -4);
                payButton.setClickable(true);
                Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 from the H5 screen queries the order; any other result reports -3.
        // finish() runs at once, before the query answers, and that callback still reports to the
        // listener.
        if (requestCode == 300 && resultCode == 300) {
            // When the web pay screen returns code 300, the order status is taken from the server
            // rather than from the page.
            this.checkOrder(outTradeNo);
        } else {
            reportPaymentError("支付失败", -3);
        }
        finish();
    }

    public final void checkOrder(String orderId) {
        // Only the order id is sent; the server's Z value alone decides which report follows.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderid", orderId);
        HttpClient.getInstance().request("https://sdk.gamesdk.example/sdkapicoupon/PayBillionv5/checkorder",
                params, new ResponseCallback<ZbcResult>() {

                    @Override
                    public void onSuccess(ZbcResult returnData) {

                        // Z equal to 1 is treated as paid; an empty answer is not. The message
                        // notes that the server notification decides the final result.
                        if (returnData != null && returnData.getZ() == 1) {
                            ChargeActivity.this.reportPaymentSuccess("这不是准确回调，网页支付是否成功以后台通知为准");
                            try {
                                double tmMoney = Double.parseDouble(couponId.equals("0") ? channelResult.getData().get(selectedIndex).getAmount() : channelResult.getCoupondata().getAmount());
                                // Uses the same coupon-or-way amount rule and int cut as a direct
                                // success, so the purchase event matches what was submitted.
                                GameReportHelper.onEventPurchase("类型", productDesc, "123", 1, channelResult.getData().get(selectedIndex).getPaytype(), "¥", true, (int) tmMoney);
                            } catch (Exception ex) {
                                Logger.msg("抖音上报报错:" + ex.getMessage());
                            }
                        } else {
                            ChargeActivity.this.reportPaymentError("支付失败", -3);
                        }
                        // Each answer sends one report and then closes the screen.
                        finish();
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Logger.msg(exception.getLocalizedMessage());
                        // A failed query is reported the same way as an unpaid order, code -3.
                        ChargeActivity.this.reportPaymentError("支付失败", -3);
                        finish();
                    }
                });
    }

    public void payWithAlipay(String payInfo) {
        // payV2 runs on the background executor; its result is posted to the main looper before it
        // touches the listener or finishes the screen.
        final Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(ChargeActivity.this);
            Map<String, String> result = alipay.payV2(payInfo, true);
            PayResult payResult = new PayResult(result);
            Handler handler = new Handler(context.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as paid; every other status, including a cancel in
                    // the pay app, reports -3.
                    if ("9000".equals(resultStatus)) {
                        ChargeActivity.this.reportPaymentSuccess("支付成功");
                        try {
                            double tmMoney = Double.parseDouble(couponId.equals("0") ? channelResult.getData().get(selectedIndex).getAmount() : channelResult.getCoupondata().getAmount());
                            GameReportHelper.onEventPurchase("类型", productDesc, "123", 1, channelResult.getData().get(selectedIndex).getPaytype(), "¥", true, (int) tmMoney);
                        } catch (Exception ex) {
                            Logger.msg("抖音上报报错：" + ex.getMessage());
                        }
                    } else {
                        ChargeActivity.this.reportPaymentError("支付失败", -3);
                    }
                    // The screen closes after either report, so a failed native payment cannot be
                    // retried here.
                    finish();
                }
            });
        };
        BackgroundExecutor.getInstance().execute(payRunnable);
    }

    /**
     * Asks the server for the coupon price of the selected pay way. The id "0" is also sent when
     * the coupon is cleared. Only a successful answer sets couponId to id; on failure or a non-1
     * code the old coupon id and data stay.
     */
    public final void requestPreCoupon(String id) {
        Map<String, Object> params = new HashMap<>();
        // Prices the coupon for the currently selected pay type only; bindViews resets the coupon
        // whenever the way changes.
        params.put("z", channelResult.getData().get(selectedIndex).getPaytype());
        params.put("c", ValnonorSDKAppService.userInfo.username);
        params.put("f", ValnonorSDKAppService.gameId);
        params.put("os", "an");
        params.put("j", ValnonorSDKAppService.appId);
        params.put("p", money);
        params.put("cid", id);
        HttpClient.getInstance().request("https://sdk.gamesdk.example/sdkapicoupon/Commonpayv5/pre_pay", params, new ResponseCallback<PayCheckCoupon>() {
            @Override
            public void onSuccess(PayCheckCoupon data) {
                if (data != null && data.getCode() == 1) {
                    // The answer replaces the coupon data held in channelResult, which submitPay
                    // and refreshView read whenever couponId is not "0".
                    ChannelResult.CouponDTO c = new ChannelResult.CouponDTO();
                    c.setAmount(data.getData().getAmount());
                    c.setAmount_str(data.getData().getAmount_str());
                    channelResult.setCoupondata(c);
                    // For a cleared coupon this sets couponId back to "0", so the way's own
                    // amounts apply again even though the coupon data was replaced.
                    couponId = id;
                    refreshView();

                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    public final void refreshView() {
        // Concatenating with "" shows the text null when the productname extra is missing.
        propNameText.setText(productName + "");
        priceText.setText(channelResult.getData().get(selectedIndex).getMoney_str());

        deductionText.setText(deductionLabel);
        // Follows couponId with the same rule as the submitted amount: the way's amount_str with
        // no coupon, otherwise the coupon's amount_str.
        valuesText.setText(couponId.equals("0") ? channelResult.getData().get(selectedIndex).getAmount_str() : channelResult.getCoupondata().getAmount_str());
        discountText.setText(channelResult.getData().get(selectedIndex).getDiscount());
        // Each refresh sets a new listener in place of the last one; the dialog gets the money,
        // the current coupon id and the selected pay type.
        deductionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeductionDialog dialog = new DeductionDialog();
                dialog.init(new SetOnSelectDeduction() {
                    @Override
                    public void getDeduction(DeductionInfoResult.DataBean result) {
                        if (result != null) {
                            // The label changes before the response arrives, couponId only with a
                            // successful response. Both appear on screen once it calls refreshView.
                            requestPreCoupon(result.getCid() + "");
                            deductionLabel = "满" + result.getPay_money() + "元减" + result.getCoupon_money() + "抵扣券";
                        } else {
                            requestPreCoupon("0");
                            deductionLabel = "请选择抵扣券";
                        }
                    }
                }, ChargeActivity.this.money, couponId, channelResult.getData().get(selectedIndex).getPaytype());
                dialog.show(getSupportFragmentManager(), DeductionDialog.class.getName());

            }
        });
        if (deductionLabel.equals("不可使用")) {
            deductionText.setTextColor(Color.parseColor("#aaaaaa"));
            // setClickable has to come after setOnClickListener, because setting a listener makes
            // the view clickable again.
            deductionText.setClickable(false);
        } else {
            deductionText.setTextColor(Color.parseColor("#2598ff"));
            deductionText.setClickable(true);
        }
    }

    /**
     * Send error notification
     *
     * @param message The error message
     * @param code    The error code
     */
    public void reportPaymentError(String message, int code) {
        // Codes sent here: -10 cancel, -4 network error, -3 failed payment or check, -2 refused
        // order, 24 pay-way load error.
        PaymentErrorMsg paymentError = new PaymentErrorMsg();
        paymentError.msg = message;
        paymentError.money = money;
        paymentError.code = code;
        ChargeActivity.paymentListener.paymentError(paymentError);
    }

    /**
     * Sending report information
     *
     * @param message message
     */
    public void reportPaymentSuccess(String message) {
        // A success report carries the message and the money but no code.
        PaymentCallbackInfo paymentInfo = new PaymentCallbackInfo();
        paymentInfo.msg = message;
        paymentInfo.money = money;
        ChargeActivity.paymentListener.paymentSuccess(paymentInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects the message helper only when the cloud flag is on and it runs on cloud,
        // whichever way the screen was closed.
        if (ValnonorSDKAppService.cloudMessageEnabled && MessageSdkHelper.isRunningOnCloud()) {
            MessageSdkHelper.disconnect();
        }
    }
}
