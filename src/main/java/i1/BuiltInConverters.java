package i1;

import retrofit2.Converter;

/**
 * The built-in converters' place in the converter list. Every Retrofit (see ServiceFactory) already
 * puts its own built-in converters (ResponseBody, RequestBody, Void, toString) first, so this adds
 * none.
 */
public final class BuiltInConverters extends Converter.Factory {
}
