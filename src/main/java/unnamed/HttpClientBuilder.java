/*
 * Builds REST clients whose interface methods are served by a dynamic proxy: each call reads the
 * method's annotations and return type and returns an unexecuted HttpCall bound to the client's
 * base URL and executor.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.concurrent.Executor;

/**
 * Builds REST clients: create(ApiInterface.class) gives an object whose methods, each marked with
 * its RestPath (and RestHeaders), return an HttpCall of the JSON type they declare.
 */
public class HttpClientBuilder {

    private String baseUrl;
    private Executor executor;

    public HttpClientBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpClientBuilder executor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public HttpClientBuilder with(Executor executor) {
        return executor(executor);
    }

    public Client build() {
        // Without an explicit executor, the shared one from ExecutorProvider is used.
        return new Client(baseUrl, executor != null ? executor : ExecutorProvider.getExecutor());
    }

    /** A client bound to one base URL. */
    public static class Client {
        private final String baseUrl;
        private final Executor executor;

        Client(String baseUrl, Executor executor) {
            this.baseUrl = baseUrl;
            this.executor = executor;
        }

        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> api) {
            return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getDeclaringClass() == Object.class) {
                        // equals, hashCode and toString run on the handler itself, not on the
                        // proxy, so they need no annotations.
                        return method.invoke(this, args);
                    }
                    RestHeaders headers = method.getAnnotation(RestHeaders.class);
                    // The URL is plain concatenation, so baseUrl must end where the path begins. A
                    // method lacking RestPath throws NullPointerException here. The return type
                    // must be parameterized, e.g. HttpCall<Foo> yields Foo as the Gson target.
                    return new HttpCall<>(baseUrl + method.getAnnotation(RestPath.class).value(),
                            headers != null ? headers.value() : new String[0],
                            ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0], executor);
                }
            });
        }
    }
}
