/*
 * fastjson codec for Moneta Money, written as an object with a numberStripped amount and a
 * currency code. Reading accepts the currency either as a plain code string or as an object with a
 * currencyCode field, and builds the Money with Monetary.getCurrency.
 */
package money;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import javax.money.Monetary;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.JSONSerializer;
import org.javamoney.moneta.Money;

public final class MoneyCodec implements ObjectSerializer, ObjectDeserializer {
    /**
     * Shared instance for registering with fastjson; the codec holds no fields.
     */
    public final static MoneyCodec INSTANCE = new MoneyCodec();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject object = parser.parseObject();

        // The currency key may hold a code string such as USD or an object carrying currencyCode.
        // Any other value leaves the code null.
        Object amountJSON = object.get("currency");
        String currencyCodeStr = null;

        if (amountJSON instanceof JSONObject) {
            JSONObject currencyObj = (JSONObject) amountJSON;
            currencyCodeStr = currencyObj.getString("currencyCode");
        } else if (amountJSON instanceof String) {
            currencyCodeStr = (String) amountJSON;
        }

        Object amount = object.get("numberStripped");
        // Only BigDecimal, Integer or BigInteger amounts are accepted, e.g. 12.50 read as
        // BigDecimal works. A Long or a missing field throws UnsupportedOperationException.
        if (amount instanceof BigDecimal ||
                amount instanceof Integer ||
                amount instanceof BigInteger) {
            return (T) Money.of((Number) amount, Monetary.getCurrency(currencyCodeStr));
        } else {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        Money money = (Money) object;
        if (money == null) {
            serializer.writeNull();
            return;
        }
        SerializeWriter out = serializer.out;
        // The stripped amount drops trailing zeros, e.g. 12.50 USD is written as
        // {"numberStripped":12.5,"currency":"USD"}.
        BigDecimal amount = money.getNumberStripped();
        out.writeFieldValue('{', "numberStripped", amount);
        out.writeFieldValue(',', "currency", money.getCurrency().getCurrencyCode());
        out.write('}');
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
