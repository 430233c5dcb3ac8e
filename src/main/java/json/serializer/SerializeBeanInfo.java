/*
 * Holds per-bean serialization metadata: the bean class, type key and name, a mutable feature
 * mask, and the properties in two arrays, one in the given order and one sorted. The jsonType
 * argument is accepted but not stored, and the arrays are kept as passed.
 */
package json.serializer;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.util.FieldInfo;

public final class SerializeBeanInfo {
    public final Class<?>           beanType;
    public final String             typeKey;
    public final String             typeName;
    public  int                features;

    public final FieldInfo[] fields;
    public final FieldInfo[] sortedFields;

    public SerializeBeanInfo(Class<?> beanType, JSONType jsonType, String typeKey, String typeName,
                             int features, //
                             FieldInfo[] fields,
                             FieldInfo[] sortedFields){
        this.beanType = beanType;
        this.typeKey = typeKey;
        this.typeName = typeName;
        this.features = features;
        this.fields = fields;
        this.sortedFields = sortedFields;
    }

}
