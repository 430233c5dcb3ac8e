package j1;

import call.ApiCall;

import io.reactivex.Flowable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The call adapter for ApiCall return types: each subscription executes a clone of the call and
 * emits its body; a reply with a non-2xx status fails with HttpException.
 */
public final class ApiCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != ApiCall.class) {
            return null;
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, ApiCall<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public ApiCall<Object> adapt(Call<Object> call) {
                return new ApiCall<>(Flowable.fromCallable(() -> {
                    Response<Object> response = call.clone().execute();
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    return response.body();
                }));
            }
        };
    }
}
