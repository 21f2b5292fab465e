package com.seltefen.base.net;

import android.content.Context;

import com.seltefen.base.net.converters.gson.GsonConverterFactory;
import com.seltefen.base.net.converters.string.StringConverterFactory;

import java.io.InputStream;
import java.util.Properties;

import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 请求调度器
 * 调用时使用
 * {@link Dispatcher#init(Context, Class)}
 */
public class Dispatcher {
    /**===============================
     * 实例
     ===============================*/
    /**存放被Retrofit注解的接口方法*/
    public Retrofit retrofit;
    /**接口实例*/
    private static Dispatcher ourInstance = new Dispatcher();
    /**===============================
     * 参数设置
     ===============================*/
    private static final String CONFIG_FILE = "config.properties";
    /**
     * Key looked up in assets/config.properties; its value is trimmed before it becomes the server
     * address.
     */
    private static final String SERVER_ADDRESS = "SERVER_ADDRESS";
    /**服务器地址*/
    private static String serverAddress;

    /**
     * 获得实例
     */
    public static Dispatcher getInstance() {
        return ourInstance;
    }
    private Dispatcher() {
    }

    /**
     * 注册一个被@{@link retrofit2.http.GET}等注解过的Retrofit接口
     * @param service 接口类
     * @param <T> 接口实现类
     * @return 线上时的API实现类
     */
    public <T> T register(Class<T> service) {
        // A null service gives null back instead of a proxy, so callers must check the result.
        if(service!=null){
            return getRetrofit().create(service);
        }
        return null;
    }

    /**
     * 获取请求工具
     */
    private Retrofit getRetrofit(Interceptor... interceptors) {
        return getRetrofit(true,null,interceptors);
    }
    /**
     * @param isFactory 是否添加默认转换器
     * @param converter 自定义转换器
     * @param interceptors 自定义拦截器
     */
    private Retrofit getRetrofit(boolean isFactory,Converter.Factory converter, Interceptor... interceptors) {
        // Retrofit is built only once. Later calls return the same instance and ignore isFactory,
        // converter and interceptors, so the first init decides the whole setup.
        if (retrofit == null) {
            Retrofit.Builder b=new Retrofit.Builder();
            // serverAddress must already be set, from the config file or the serverAddr overload,
            // because the build reads it here.
            b.baseUrl(serverAddress);
            if(isFactory){
                // Retrofit tries converter factories in the order they were added: Gson first,
                // then the custom one, and the string converter last.
                b.addConverterFactory(GsonConverterFactory.create());
            }
            if(converter!=null){
                b.addConverterFactory(converter);
            }
            b.addConverterFactory(StringConverterFactory.create());
            // NetHelper also builds its client only once, so these interceptors apply only if no
            // client exists yet.
            b.client(interceptors != null
                    ? NetHelper.getInstance().getOkHttpClient(interceptors)
                    : NetHelper.getInstance().getOkHttpClient());
            retrofit=b.build();
        }
        return retrofit;
    }


    /**
     * 获取默认请求工具
     */
    private Retrofit getRetrofit() {
        return getRetrofit((Interceptor[])null);
    }

    /**
     * 读取配置表\assets\config.properties
     */
    private Dispatcher loadConfig(Context context) {
        Properties properties = new Properties();
        try (InputStream config = context.getAssets().open(CONFIG_FILE)) {
            properties.load(config);
            // A missing file or key ends up in the catch below. serverAddress then keeps its
            // previous value, which may be null.
            serverAddress = properties.getProperty(SERVER_ADDRESS).trim();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return this;
    }

    /**
     * 初始化配置表
     * @param context 上下文
     * @return 请求转发器
     */
    public Dispatcher loadAssetsServerAddr(Context context) {
        //先加载配置表
        loadConfig(context);
        return this;
    }

    /**
     * 初始化工具集
     * @param context 上下文
     * @param interceptors 拦截器集合
     */
    public  void init(Context context,Interceptor... interceptors){
        init(context,true,null,interceptors);
    }

    /**
     * 初始化转换器请求工具类
     */
    public void init(Context context,Converter.Factory converter,Interceptor... interceptors){
        loadAssetsServerAddr(context);
        // This overload never adds the Gson factory, only the given converter and the string
        // converter.
        getRetrofit(false,converter,interceptors);
    }

    /**
     * 完全自定义初始化
     * @param context 上下文
     * @param isFactory 是否使用默认转换器
     * @param converter 自定义转换器
     * @param interceptors 自定义拦截器集合
     */
    public void init(Context context,boolean isFactory,Converter.Factory converter,Interceptor... interceptors){
        loadAssetsServerAddr(context);
        getRetrofit(isFactory,converter,interceptors);
    }

    /**
     * 完全自定义初始化
     * @param isFactory 是否使用默认转换器
     * @param serverAddr 服务器地址
     * @param converter 自定义转换器
     * @param interceptors 自定义拦截器集合
     */
    public void init(boolean isFactory,String serverAddr,Converter.Factory converter,Interceptor... interceptors){
        // Set before getRetrofit, because the first build reads the address.
        serverAddress=serverAddr;
        getRetrofit(isFactory,converter,interceptors);
    }


    /**
     * 以默认方式初始化第一次请求
     * @param context 上下文
     * @param service 请求接口实例
     * @return 初始化这个请求转换器
     */
    public <T> T init(Context context,Class<T> service) {
        // init(context) has already built Retrofit with an empty interceptor array, so the next
        // call returns that instance unchanged.
        init(context);
        getRetrofit((Interceptor[])null);
        return register(service);
    }

    /**
     * 以自定义的方式初始化第一次请求
     * @param context 上下文
     * @param service 请求接口实例
     * @param interceptors 拦截器集合
     * @return 请求转发器
     */
    public <T> T init(Context context,Class<T> service,Interceptor... interceptors){
        // Once init(context) has built Retrofit, these interceptors do not change it.
        init(context);
        getRetrofit(interceptors);
        return register(service);
    }

    /**
     * 取消所有请求
     */
    public void cancelAll() {
        // Cancels every queued and running call on the shared client, not just this screen's
        // calls.
        NetHelper.getInstance().cancel();
    }

    /**
     * 获取服务器地址
     */
    public String getServerAddress() {
        return serverAddress;
    }

    /**
     * 追加请求拦截器
     * Services registered before this call keep the old client; register them again.
     */
    public Dispatcher setInterceptors(Interceptor interceptor) {
        if(interceptor!=null) {
            NetHelper.getInstance().addInterceptor(interceptor);
            if(retrofit!=null){
                retrofit=retrofit.newBuilder().client(NetHelper.getInstance().getOkHttpClient()).build();
            }
        }
        return this;
    }

}
