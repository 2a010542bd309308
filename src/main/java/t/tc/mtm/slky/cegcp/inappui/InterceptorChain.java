/*
 * Passes a request through an ordered list of interceptors. Each proceed call builds a successor
 * chain one index further on and hands it to the interceptor at the current index. Client, list
 * and connection carry over unchanged, and a null response becomes a failure.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.huawei.location.lite.common.http.exception.OnErrorException;
import com.huawei.location.lite.common.http.exception.OnFailureException;

import java.io.IOException;
import java.util.List;

public class InterceptorChain implements CartItem3.Chain {
    public List<CartItem3> interceptors;
    public HttpClient2 client;
    public Request2 request;
    public Connection connection;
    public int index;

    public InterceptorChain(HttpClient2 client, Request2 request, List<CartItem3> interceptors, int index, Connection connection) {
        this.client = client;
        this.request = request;
        this.interceptors = interceptors;
        this.index = index;
        this.connection = connection;
    }

    @Override
    public Response2 proceed(Request2 request) throws IOException, OnFailureException, OnErrorException {
        // Being past the end means the last interceptor called proceed instead of returning a
        // response; with two interceptors, index 2 fails here.
        if (index >= interceptors.size()) {
            throw new AssertionError();
        }
        // This chain's own index is left unchanged, so each interceptor sees a fresh successor
        // carrying the possibly replaced request.
        InterceptorChain realInterceptorChain = new InterceptorChain(client, request, interceptors, index + 1, connection);
        Response2 intercept = interceptors.get(index).intercept(realInterceptorChain);
        if (intercept == null) {
            throw new OnFailureException(ErrorMessages.getMessage(10307));
        }
        return intercept;
    }

    @Override
    public Request2 request() {
        return request;
    }

    public Connection getConnection() {
        return connection;
    }
}
