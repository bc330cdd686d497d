/*
 * Entry point the host app uses to set up and drive offline SMS payments across carriers. The
 * configuration setters (base types, HE or MM parameters, callbacks) must run before init, which
 * reads them to start the chosen mobile base and then the IP and data-report managers. A pay entry
 * then writes the order fields into the shared TencentUnipayDataInterface singleton, validates
 * them, reports a show event and dispatches by carrier and base type. The Activity and the
 * callbacks are static, so every instance shares them.
 */
package com.tencent.unipay.offline;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.unipay.offline.common.TencentUnipayDataInterface;
import com.tencent.unipay.offline.common.TencentUnipayMobileHEParams;
import com.tencent.unipay.offline.common.TencentUnipayMobileMMParams;
import com.tencent.unipay.offline.common.TencentUnipayOperatorInfo;
import com.tencent.unipay.offline.sms.TencentUnipayMobileHEGameBase;
import com.tencent.unipay.offline.sms.TencentUnipayMobileMMGameBase;
import com.tencent.unipay.offline.sms.TencentUnipayNotGameBase;
import com.tencent.unipay.offline.sms.TencentUnipaySendMessage;
import com.tencent.unipay.offline.sms.TencentUnipayTelecomGameBase;
import com.tencent.unipay.offline.sms.TencentUnipayUnicomGameBase;
import com.tencent.unipay.offline.tools.TencentUnipayIPManager;
import com.tencent.unipay.offline.tools.TencentUnipayLog;
import com.tencent.unipay.offline.tools.TencentUnipaySMSDataReportManager;
import com.tencent.unipay.offline.tools.TencentUnipayTools;

import java.lang.reflect.InvocationTargetException;

public class TencentUnipayAPI {
	/**
	 * Set by init and checked by checkPayParams; no payment path proceeds while it is false.
	 */
	private boolean sdkInitialized = false;

    /**
     * Static but assigned by each constructor, so creating a second instance sends every
     * instance's toasts and carrier calls to the newer Activity.
     */
    public static Activity fromActivity;
    
    /**
     * Created in init; smsPayEntry uses it for the common mobile and unicom dialogs, which
     * checkPayParams only lets through after init.
     */
    private TencentUnipayNotGameBase notGameBase = null;
    
    /**
     * Static, so it is shared across instances; the two-argument constructor and setCallBack both
     * overwrite it.
     */
    public static TencentUnipayCallBack TencentUnipaycallBack = null;
    public static TencentUnipayHEMobilepayCallBack heMobilepayCallBack;
    public static TencentUnipayMMMobilepayCallBack mmMobilepayCallBack;
    
    //可选，如果有需要设置移动基地或者联通基地可以通过setMobileGameBase 或者setUnicomGameBase
    private int mobileGameBaseType = TencentUnipayCofig.MOBILE_COMMON;
    /**
     * Chooses the dialog smsPayEntry shows for operator 2; only COMMON, WO and KD are handled, and
     * any other value shows nothing.
     */
    private int unicomGameBaseType = TencentUnipayCofig.UNICOM_COMMON;
   
    /**
     * Optional; when it is null, init starts HE with its no-argument initializer instead of these
     * three values.
     */
    private TencentUnipayMobileHEParams mobileHEParams;
    /**
     * Required when the mobile base is MM, because init refuses to complete without it.
     */
    private TencentUnipayMobileMMParams mobileMMParams;
    
    public TencentUnipayAPI(Activity context) {
        this.fromActivity = context;
    }
    
    public  TencentUnipayAPI(Activity context, TencentUnipayCallBack callBack) {
        this.fromActivity = context;
        this.TencentUnipaycallBack = callBack;
    }
    
    /***
    *  必须调用的API
    */
    public void init(int environment) {
        // Built here, so it captures the Activity that is current at init time.
        notGameBase = new TencentUnipayNotGameBase(fromActivity);
        // The flag is set before the MM branch can return early; a missing MM parameter clears it
        // again, as the IP and report managers are then never started.
        sdkInitialized = true;
        // Environment is one of the TencentUnipayCofig ENV_ values, stored in the shared singleton
        // before any carrier base starts.
        TencentUnipayDataInterface.singleton().setEnv(environment);
        // Base type is read now, so setMobileGameBase and the HE or MM parameter setters only take
        // effect when called before init.
        if(mobileGameBaseType == TencentUnipayCofig.MOBILE_HE) {
            // Reflection errors are printed and swallowed; sdkInitialized stays true, so payments
            // are still allowed after a failed HE start.
            try {
                if(mobileHEParams != null)
                    TencentUnipayMobileHEGameBase.getInstance().initializeApp(fromActivity, 
                            mobileHEParams.getGameName(), 
                            mobileHEParams.getProvider(),
                            mobileHEParams.getServiceTel());                
                else
                    TencentUnipayMobileHEGameBase.getInstance().initializeApp(fromActivity);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        else if(mobileGameBaseType == TencentUnipayCofig.MOBILE_MM) {
            // MM cannot start without an app id and key. The toast is the only signal to the
            // caller, and later payments are refused as before init.
            if(mobileMMParams == null) {
                Toast.makeText(fromActivity, "请设置移动MM基地参数!", Toast.LENGTH_LONG).show();
                sdkInitialized = false;
                return;
            }
            // MM starts in order: get the purchase instance, set the app id and key, then smsInit.
            // A failure in any step skips the rest but, as with HE, leaves the SDK marked
            // initialized.
            try {
                TencentUnipayMobileMMGameBase.getInstance().getSmsPurchaseInstance();
                TencentUnipayMobileMMGameBase.getInstance().setAppInfo(mobileMMParams.getAppId(), mobileMMParams.getAppKey());
                TencentUnipayMobileMMGameBase.getInstance().smsInit(fromActivity);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        // Reached for every base type except an MM setup that has no parameters.
        TencentUnipayIPManager.getInstance(fromActivity).init();
        TencentUnipaySMSDataReportManager.getInstance(fromActivity).init();
    }
    
    /**
    * 在使用移动HE基地必须调用的API
    * Note: 如果使用初始化时的参数可以不调用
    */
    public void setTencentUnipayMobileHEParams(String gamename, String providerName, String serviceTel) {
        // Each call replaces the previous parameter object; the values are not checked here.
        mobileHEParams = new TencentUnipayMobileHEParams();
        mobileHEParams.setGameName(gamename);
        mobileHEParams.setProvider(providerName);
        mobileHEParams.setServiceTel(serviceTel);
    }
    
    /**
    * 在使用移动MM基地必须调用的API
    */
    public void setTencentUnipayMobileMMParams(String appId, String appKey) {
        mobileMMParams = new TencentUnipayMobileMMParams();
        mobileMMParams.setAppId(appId);
        mobileMMParams.setAppKey(appKey);
    }
    
    /**
     * 可选，如果有需要设置移动基地可以通过setMobileGameBase
     */
    public void setMobileGameBase(int type) {
        // Kept locally for init and the pay entries, and also in the shared singleton.
        mobileGameBaseType = type;
        TencentUnipayDataInterface.singleton().setMobileGameBase(type);
    }
    
    /**
     * 可选，如果有需要设置联通基地可以通过setUnicomGameBase
     */
    public void setUnicomGameBase(int type) {
        unicomGameBaseType = type;
        TencentUnipayDataInterface.singleton().setUnicomGameBase(type);
    }
    
    /**
    * 如果有需要设置电信基地可以通过setTelecomGameBase
    */
    public void setTelecomGameBase(int type) {
        // Only the singleton records the telecom type; smsPayEntry sends telecom SMS the same way
        // for every type.
        TencentUnipayDataInterface.singleton().setTelecomGameBase(type);
    }
    
    /**
    * 可选，为SDK发送短信设置超时参数
    */
    public void setTimeout(int mills) {
        // Written directly into the send-message singleton's field, so it affects every later SMS
        // send.
        TencentUnipaySendMessage.getInstance().TIMEOUT = mills;
    }
    
    /**
    * 可选，释放SDK短信发送及数据上报资源
    */
    public void destory() {
        // Releases the SMS sender first, then the report manager for the current Activity; no flag
        // is reset, so sdkInitialized stays true afterwards.
        TencentUnipaySendMessage.getInstance().destroy();
        TencentUnipaySMSDataReportManager.getInstance(fromActivity).destory();
    }
    
    /**
     * 保存支付参数
     */
    private static void setPayInfo(String offerId, 
            String channelId, 
            String gameId, 
            String gameName,
            String goodsId, 
            String goodsName, 
            int pointId,
            String money) {
        // Each pay entry writes all eight fields before validation, so a rejected order still
        // overwrites the previous order's values in the singleton.
        TencentUnipayDataInterface.singleton().setOfferId(offerId);
        TencentUnipayDataInterface.singleton().setChannelId(channelId);
        TencentUnipayDataInterface.singleton().setGameId(gameId);
        TencentUnipayDataInterface.singleton().setGameName(gameName);
        TencentUnipayDataInterface.singleton().setGoodsId(goodsId);
        TencentUnipayDataInterface.singleton().setGoodsName(goodsName);
        TencentUnipayDataInterface.singleton().setPointId(pointId);
        TencentUnipayDataInterface.singleton().setMoney(money);
    }
    
    /**
     * 设置支付回调函数
     */
    public void setCallBack(TencentUnipayCallBack callBack) {    
        // Overload chosen by the argument's static type; a bare null must be cast to select one of
        // the three.
        TencentUnipaycallBack = callBack;
    }
    
    /**
     * 设置移动HE计费点回调函数
     */
    public void setCallBack(TencentUnipayHEMobilepayCallBack callBack) {
        heMobilepayCallBack = callBack;
    }

    /**
     * 设置移动MM计费点回调函数
     * @param onInitFinish(String message) // 移动MM基地初始化回调
     * @param onBillingFinish(int code,HashMap infomap,String message) // 移动MM基地计费回调
     */
    public void setCallBack(TencentUnipayMMMobilepayCallBack callBack) {
        mmMobilepayCallBack = callBack;
    }
    
    /**
     * 检查OfferId  gameId  gameName  goodsId  goodsName 支付必要参数是否填充
     * @return
     */
    private boolean checkPayParams() {
        // Checks run in a fixed order and stop at the first failure, each showing one toast and
        // one log line; channelId, money and pointId are never checked.
        if(!sdkInitialized) {
            Toast.makeText(fromActivity, "请先初始化sdk", Toast.LENGTH_LONG).show();
            TencentUnipayLog.i("TencentUnipay", "please call init first.");
            return false;
        }
       // Reads back the value setPayInfo just stored, so an empty string fails here.
       if(TencentUnipayDataInterface.singleton().getOfferId().length() == 0) {
           Toast.makeText(fromActivity, "OfferId 为空", Toast.LENGTH_LONG).show();
           TencentUnipayLog.i("TencentUnipay", "OfferId is null");
           return false;
       }
       if(TencentUnipayDataInterface.singleton().getGameId().length() == 0) {
           Toast.makeText(fromActivity, "gameId 为空", Toast.LENGTH_LONG).show();
           TencentUnipayLog.i("TencentUnipay", "gameId is null");
           return false;
       }
       if(TencentUnipayDataInterface.singleton().getGameName().length() == 0) {
           Toast.makeText(fromActivity, "gameName 为空", Toast.LENGTH_LONG).show();
           TencentUnipayLog.i("TencentUnipay", "gameName is null");
           return false;
       }
       if(TencentUnipayDataInterface.singleton().getGoodsId().length() == 0) {
           Toast.makeText(fromActivity, "goodsId 为空", Toast.LENGTH_LONG).show();
           TencentUnipayLog.i("TencentUnipay", "goodsId null.");
           return false;
       }
       if(TencentUnipayDataInterface.singleton().getGoodsName().length() == 0) {
           Toast.makeText(fromActivity, "goodsName 为空", Toast.LENGTH_LONG).show();
           TencentUnipayLog.i("TencentUnipay", "goodsName null.");
           return false;
       }
       return true;
    }
    
    /**
     * 在移动HE基地计费点调用的api
     * @throws NoSuchMethodException 
     * @throws ClassNotFoundException 
     * @throws InvocationTargetException 
     * @throws IllegalAccessException 
     */
    public void smsMobileHEPayEntry(int payType, 
            boolean showDialog,
            int pointId,
            String providerName,
            String offerId, 
            String channelId, 
            String gameId, 
            String gameName,
            String goodsId, 
            String goodsName, 
            String money) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        setPayInfo(offerId, 
                channelId, 
                gameId, 
                gameName, 
                goodsId, 
                goodsName, 
                pointId,
                money);
        if(!this.checkPayParams()) 
            return;
        // The show event is reported only after validation passes, and before checking whether the
        // base type matches.
        TencentUnipayTools.setDataReport("sdk.sms.show", null);
        // With any other mobile base type, the method ends after the report and bills nothing.
        if(mobileGameBaseType == TencentUnipayCofig.MOBILE_HE) {
            String tradeNum = null;
            // Trade number is pointId plus one, zero-padded: pointId 0 gives "001", 8 gives "009",
            // 9 gives "010".
            if(pointId < 9)
                tradeNum = "00" + (pointId + 1);
            else
                tradeNum = "0" + (pointId + 1);
            // payType 0 picks the overload that takes a boolean, true whenever pointId is nonzero;
            // any other payType is passed on as an int.
            if(payType == 0)
                TencentUnipayMobileHEGameBase.getInstance().doBilling(this.fromActivity, showDialog, pointId != 0, tradeNum, providerName);
            else
                TencentUnipayMobileHEGameBase.getInstance().doBilling(this.fromActivity, showDialog, payType, tradeNum, providerName);
        }
    }
    
    /**
     * 在移动MM基地计费点调用的api
     */
    public void smsMobileMMPayEntry(String code,
            String providerName,
            String offerId, 
            String channelId, 
            String gameId, 
            String gameName,
            String goodsId, 
            String goodsName, 
            int pointId,
            String money) {
        setPayInfo(offerId, 
                channelId, 
                gameId, 
                gameName, 
                goodsId, 
                goodsName, 
                pointId,
                money);
        if(!this.checkPayParams()) 
            return;
        TencentUnipayTools.setDataReport("sdk.sms.show", null);
        // Billing happens only on the MM base; otherwise the call stops after reporting.
        if(mobileGameBaseType == TencentUnipayCofig.MOBILE_MM) {
            try {
                // A null providerName selects the two-argument order call.
                if(providerName != null)
                    TencentUnipayMobileMMGameBase.getInstance().smsOrder(fromActivity, code, providerName);
                else
                    TencentUnipayMobileMMGameBase.getInstance().smsOrder(fromActivity, code);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 在计费点调用的api
     */
    public void smsPayEntry(String offerId, 
            String channelId, 
            String gameId, 
            String gameName,
            String goodsId, 
            String goodsName, 
            int pointId,
            String money) {
        setPayInfo(offerId, 
                channelId, 
                gameId, 
                gameName, 
                goodsId, 
                goodsName, 
                pointId,
                money);
        // The operator lookup object is created before validation, but its operator is read only
        // once the parameters pass.
        TencentUnipayOperatorInfo operatorInfo = new TencentUnipayOperatorInfo(fromActivity);
        if(!this.checkPayParams()) 
            return;
        TencentUnipayTools.setDataReport("sdk.sms.show", null);
        int operatorId = operatorInfo.getOperator();
        // Stored as a decimal string; for example, operator 2 becomes "2".
        TencentUnipayDataInterface.singleton().setOperator(String.valueOf(operatorId));
        // 0: 移动, 2: 联通, 1: 电信
        if (operatorId == 0) {
            // On the HE or MM base nothing is shown here; those bases bill through their own entry
            // methods.
            if(mobileGameBaseType == TencentUnipayCofig.MOBILE_COMMON) {
                notGameBase.showNotGameBasePayDialog();
            }
        }
        else if (operatorId == 2) {
            if(unicomGameBaseType == TencentUnipayCofig.UNICOM_COMMON) {
                notGameBase.showNotGameBasePayDialog();
            } else if(unicomGameBaseType == TencentUnipayCofig.UNICOM_WO) {
                TencentUnipayUnicomGameBase.getInstance().showUnicomWOPayDialog();
            } else if(unicomGameBaseType == TencentUnipayCofig.UNICOM_KD) {
                TencentUnipayUnicomGameBase.getInstance().showUnicomKDPayDialog();
            }
        }
        else if (operatorId == 1) {
            // Telecom always goes to telecomPaySMS, whatever type setTelecomGameBase stored.
            TencentUnipayTelecomGameBase.getInstance().telecomPaySMS();
        }
        else {
            // Any other operator value only gets a toast, and nothing is billed.
            Toast.makeText(fromActivity, "暂不支持此类型sim卡", Toast.LENGTH_LONG).show();
        }
    }
}
