/*
 * Writes one bean property as JSON during fastjson-style bean serialization. The constructor
 * merges features from the bean's JSONType and the property's JSONField into boolean flags and a
 * bit mask, and precomputes the double-quoted name prefix. writePrefix emits the property name,
 * getPropertyValue reads the value and can hide uninitialized Hibernate collections, and
 * writeValue writes it. writeValue picks and caches a value serializer on its first call, then
 * applies rules for null, enums, formats, unwrapped values, class names and large longs. Instances
 * sort by their FieldInfo.
 */
package json.serializer;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.BeanContext;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.FieldInfo;
import json.util.TypeUtils;

public final class FieldSerializer implements Comparable {

    /**
     * Supplies the property name, field or getter, declared class and its own feature mask.
     */
    public final FieldInfo     fieldInfo;

    /**
     * Passed to a ValueAwareSerializer so it can see which bean and property the value belongs to.
     */
    public final BeanContext   fieldContext;

    /**
     * Built once; a property named id gives "id":.
     */
    public final String        doubleQuotedPrefix;

    /**
     * The 'id': form, built on the first single-quoted write and then reused.
     */
    public String              singleQuotedPrefix;

    /**
     * The id: form for writers that don't quote names, built on first use.
     */
    public String              unquotedPrefix;

    /**
     * JSONField format, or null when blank. It drives date formatting in getValueForFormat and
     * both the number and formatted paths in writeValue.
     */
    public String              format;

    /**
     * True when any JSONField feature carries a bit of WRITE_MAP_NULL_FEATURES.
     */
    public final boolean       writeNull;
    public boolean             browserCompatible   = false;
    public boolean             writeEnumUsingToString = false;
    public boolean             writeEnumUsingName  = false;
    public boolean             disableCircularReferenceDetect = false;

    /**
     * Mask built from JSONType's BrowserCompatible and WriteMapNullValue, which are the only
     * bean-level bits added, ORed with every JSONField feature. writeValue adds it to the field's
     * own mask.
     */
    public int                 features;

    /**
     * Set once serializeUsing supplies the serializer; from then on that serializer is used
     * whatever the value's class.
     */
    public boolean             serializeUsing      = false;

    /**
     * True when TypeUtils reports the getter as a one-to-many or many-to-many mapping, which turns
     * on the lazy-init check in getPropertyValue.
     */
    public boolean             checkLazyInit       = false;

    /**
     * Filled on the first writeValue call and reused afterwards, so the first value's class
     * decides the cached serializer and class.
     */
    public RuntimeSerializerInfo runtimeInfo;

    public FieldSerializer(Class<?> beanType, FieldInfo fieldInfo){
        super();
        this.fieldInfo = fieldInfo;
        this.fieldContext = new BeanContext(beanType, fieldInfo);

        // Bean-level features set the flags first; JSONField features below can add to them but
        // never clear them.
        if (beanType != null) {
            JSONType jsonType = TypeUtils.getAnnotation(beanType
                    , JSONType.class);
            if (jsonType != null) {
                for (SerializerFeature feature : jsonType.serialzeFeatures()) {
                    if (feature == SerializerFeature.WriteEnumUsingToString) {
                        writeEnumUsingToString = true;
                    } else if (feature == SerializerFeature.WriteEnumUsingName) {
                        writeEnumUsingName = true;
                    } else if (feature == SerializerFeature.DisableCircularReferenceDetect) {
                        disableCircularReferenceDetect = true;
                    } else if (feature == SerializerFeature.BrowserCompatible) {
                        features |= SerializerFeature.BrowserCompatible.mask;
                        browserCompatible = true;
                    } else if (feature == SerializerFeature.WriteMapNullValue) {
                        features |= SerializerFeature.WriteMapNullValue.mask;
                    }
                }
            }
        }

        fieldInfo.setAccessible();
        this.doubleQuotedPrefix = "\"" + fieldInfo.name + "\":";

        {
            JSONField annotation = fieldInfo.getAnnotation();
            boolean writeNull = false;

            if (annotation != null) {
                for (SerializerFeature feature : annotation.serialzeFeatures()) {
                    // writeNull is true if any of the field's features has a bit in WRITE_MAP_NULL_FEATURES.
                    if ((feature.getMask() & SerializerFeature.WRITE_MAP_NULL_FEATURES) != 0) {
                        writeNull = true;
                        break;
                    }
                }

                this.format = annotation.format();
                // A format made only of whitespace counts as none.
                if (this.format.trim().length() == 0) {
                    this.format = null;
                }

                for (SerializerFeature feature : annotation.serialzeFeatures()) {
                    if (feature == SerializerFeature.WriteEnumUsingToString) {
                        writeEnumUsingToString = true;
                    }  else if (feature == SerializerFeature.WriteEnumUsingName) {
                        writeEnumUsingName = true;
                    } else if (feature == SerializerFeature.DisableCircularReferenceDetect) {
                        disableCircularReferenceDetect = true;
                    }else if (feature == SerializerFeature.BrowserCompatible) {
                        this.browserCompatible = true;
                    }
                }

                // Every JSONField feature goes into the mask, including those already turned into
                // flags above.
                features |= SerializerFeature.of(annotation.serialzeFeatures());
            }

            this.writeNull = writeNull;
        }

        checkLazyInit = TypeUtils.isOneToMany(fieldInfo.method)
                || TypeUtils.isManyToMany(fieldInfo.method);
    }

    /**
     * Chooses the name form from the writer. Without quoting it writes name:. With quoting,
     * UseSingleQuotes on the writer or in the field's features gives 'name':, and otherwise
     * "name": is written.
     */
    public void writePrefix(SerializeContext serializer) throws IOException {
        SerializeWriter out = serializer.writer;

        if (out.quoteFieldNames) {
            if (SerializerFeature.isEnabled(out.features, fieldInfo.serialzeFeatures, SerializerFeature.UseSingleQuotes)) {
                if (singleQuotedPrefix == null) {
                    singleQuotedPrefix = "'" + fieldInfo.name + "':";
                }
                out.write(singleQuotedPrefix);
            } else {
                out.write(doubleQuotedPrefix);
            }
        } else {
            if (unquotedPrefix == null) {
                unquotedPrefix = fieldInfo.name + ":";
            }
            out.write(unquotedPrefix);
        }
    }

    public Object getPropertyValue(Object object) throws InvocationTargetException, IllegalAccessException {
        Object propertyValue;
        // A FieldInfo without a getter reads the field directly by reflection.
        if (fieldInfo.method == null) {
            propertyValue = fieldInfo.field.get(object);
        } else {
            propertyValue = fieldInfo.method.invoke(object);
        }

        // A non-null value is passed to org.hibernate.Hibernate.isInitialized when that class can
        // be loaded. A false answer returns null, so an unloaded collection is not walked. A null
        // value stays null.
        if (checkLazyInit) {
            boolean init = true;

            if (propertyValue == null) {
                Pattern pattern = TypeUtils.pattern;
            } else {
                // The method lookup happens once and is cached in TypeUtils. A failed lookup sets
                // the error flag so it is not retried, and init then stays true.
                if (TypeUtils.isInitializedMethod == null) {
                    if (!TypeUtils.isInitializedMethodError) {
                        {
                            try {
                                Class<?> clazz = Class.forName("org.hibernate.Hibernate");
                                TypeUtils.isInitializedMethod = clazz.getMethod("isInitialized", Object.class);
                            } catch (Throwable e) {
                                TypeUtils.isInitializedMethodError = true;
                            }
                        }
                    }
                }

                Method isInitializedMethod = TypeUtils.isInitializedMethod;
                if (isInitializedMethod != null) {
                    try {
                        // If the call throws, init keeps its true default and the value is
                        // returned as read.
                        init = (Boolean) isInitializedMethod.invoke(null, propertyValue);
                    } catch (Throwable e) {
                        // skip
                    }
                }
            }

            if (!init) {
                return null;
            }
        }

        return propertyValue;
    }

    @Override
    public int compareTo(Object o) {
        // Delegates ordering to FieldInfo. The argument must be a FieldSerializer, or the cast
        // fails.
        return this.fieldInfo.compareTo(((FieldSerializer)o).fieldInfo);
    }

    /**
     * Like getPropertyValue but without the lazy-init check. With a format, Date and java.sql.Date
     * become strings in fastjson's default locale and time zone. Other values are returned
     * unchanged.
     */
    public Object getValueForFormat(Object object) throws InvocationTargetException, IllegalAccessException {
        Object propertyValue = null;
        if (this.fieldInfo.method == null) {
            propertyValue = fieldInfo.field.get(object);
        } else {
            propertyValue = this.fieldInfo.method.invoke(object);
        }

        // The declared class decides the case, so only Date and java.sql.Date fields are
        // formatted. A new SimpleDateFormat is made per call, which keeps calls independent
        // because that class is not thread-safe.
        if (format != null) {
            Class fieldClass = this.fieldInfo.fieldClass;
            if (propertyValue != null && (fieldClass == Date.class || fieldClass == java.sql.Date.class)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat(this.format, JSON.defaultLocale);
                dateFormat.setTimeZone(JSON.defaultTimeZone);
                propertyValue = dateFormat.format(propertyValue);
            }
        }

        return propertyValue;
    }

    public void writeValue(SerializeContext context, Object propertyValue) throws Exception {
        // First call only: picks the class to resolve a serializer for. A null value falls back to
        // the declared class, with primitives boxed so the lookup and the later Number, String and
        // Boolean checks see wrapper types. For example, a null for an int field resolves as
        // Integer.
        if (this.runtimeInfo == null) {
            Class runtimeFieldClass;
            if (propertyValue == null) {
                runtimeFieldClass = this.fieldInfo.fieldClass;

                if (runtimeFieldClass == byte.class) {
                    runtimeFieldClass = Byte.class;
                } else if (runtimeFieldClass == short.class) {
                    runtimeFieldClass = Short.class;
                } else if (runtimeFieldClass == int.class) {
                    runtimeFieldClass = Integer.class;
                } else if (runtimeFieldClass == long.class) {
                    runtimeFieldClass = Long.class;
                } else if (runtimeFieldClass == float.class) {
                    runtimeFieldClass = Float.class;
                } else if (runtimeFieldClass == double.class) {
                    runtimeFieldClass = Double.class;
                } else if (runtimeFieldClass == boolean.class) {
                    runtimeFieldClass = Boolean.class;
                }
            } else {
                runtimeFieldClass = propertyValue.getClass();
            }

            ObjectSerializer valueSerializer = null;

            JSONField fieldAnnotation = this.fieldInfo.getAnnotation();
            // serializeUsing takes precedence over format and over the config lookup. Its class is
            // instantiated reflectively, so it needs an accessible no-arg constructor.
            if (fieldAnnotation != null && fieldAnnotation.serializeUsing() != Void.class) {
                valueSerializer = (ObjectSerializer) fieldAnnotation.serializeUsing().newInstance();
                serializeUsing = true;
            } else {
                // A format on a double or float field builds a DecimalFormat serializer. For
                // example, format 0.00 writes 3.14159 as 3.14.
                if (format != null) {
                    if (runtimeFieldClass == double.class || runtimeFieldClass == Double.class) {
                        valueSerializer = new DoubleSerializer(new DecimalFormat(format));
                    } else if (runtimeFieldClass == float.class || runtimeFieldClass == Float.class) {
                        valueSerializer = new FloatSerializer(new DecimalFormat(this.format));
                    }
                }

                if (valueSerializer == null) {
                    valueSerializer = context.config.getObjectWriter(runtimeFieldClass);
                }
            }
            this.runtimeInfo = new RuntimeSerializerInfo(valueSerializer,
                    runtimeFieldClass);
        }

        final RuntimeSerializerInfo runtimeInfo = this.runtimeInfo;
        // Effective mask: the field's own features, plus DisableCircularReferenceDetect when the
        // annotations asked for it, plus the merged features.
        int fieldFeatures = this.disableCircularReferenceDetect ? this.fieldInfo.serialzeFeatures | SerializerFeature.DisableCircularReferenceDetect.mask : this.fieldInfo.serialzeFeatures;
        fieldFeatures |= features;

        // Nulls are handled by the cached class. Object fields print null when the writer has a
        // null-writing feature. Numbers, strings, booleans, and collections or arrays each go to
        // writeNull with their own WriteNull feature. Anything else is passed to the serializer,
        // except a TypedSerializer under a null-writing feature, which prints null directly.
        if (propertyValue == null) {
            final SerializeWriter out = context.writer;

            if (fieldInfo.fieldClass == Object.class
                    && out.isEnabled(SerializerFeature.WRITE_MAP_NULL_FEATURES)) {
                out.write("null");
                return;
            }

            Class<?> runtimeFieldClass = runtimeInfo.valueClass;
            if (Number.class.isAssignableFrom(runtimeFieldClass)) {
                out.writeNull(features, SerializerFeature.WriteNullNumberAsZero.mask);
                return;
            }

            if (String.class == runtimeFieldClass) {
                out.writeNull(features, SerializerFeature.WriteNullStringAsEmpty.mask);
                return;
            }

            if (Boolean.class == runtimeFieldClass) {
                out.writeNull(features, SerializerFeature.WriteNullBooleanAsFalse.mask);
                return;
            }

            if (Collection.class.isAssignableFrom(runtimeFieldClass) || runtimeFieldClass.isArray()) {
                out.writeNull(features, SerializerFeature.WriteNullListAsEmpty.mask);
                return;
            }

            ObjectSerializer valueSerializer = runtimeInfo.valueWriter;

            if (out.isEnabled(SerializerFeature.WRITE_MAP_NULL_FEATURES)
                    && valueSerializer instanceof TypedSerializer) {
                out.write("null");
                return;
            }

            valueSerializer.write(context, null, fieldInfo.name, fieldInfo.fieldType, fieldFeatures);
            return;
        }

        // WriteEnumUsingName wins over toString when both are set. With neither set, the enum goes
        // to the regular serializer below.
        if (fieldInfo.isEnum) {
            if (this.writeEnumUsingName) {
                context.writer.writeString(((Enum) propertyValue).name());
                return;
            }
            if (this.writeEnumUsingToString) {
                context.writer.writeString(((Enum) propertyValue).toString());
                return;
            }
        }

        // The cached serializer is reused only when the value has the cached class or
        // serializeUsing is set. A value of another class, such as an ArrayList after a
        // LinkedList, gets a fresh lookup from the config.
        Class<?> valueClass = propertyValue.getClass();
        ObjectSerializer valueSerializer;
        if (valueClass == runtimeInfo.valueClass || serializeUsing) {
            valueSerializer = runtimeInfo.valueWriter;
        } else {
            valueSerializer = context.config.getObjectWriter(valueClass);
        }

        // With a format and a serializer other than the Double or Float ones, which already hold
        // their DecimalFormat, a ValueAwareSerializer receives the field context. Any other
        // serializer is bypassed in favour of context.writeWithFormat.
        if (this.format != null //
                && !(valueSerializer instanceof DoubleSerializer) //
                && !(valueSerializer instanceof FloatSerializer)) {
            if (valueSerializer instanceof ValueAwareSerializer) {
                ((ValueAwareSerializer) valueSerializer).write(context, propertyValue, fieldContext);
            } else {
                context.writeWithFormat(propertyValue, format);
            }
        } else {
            // Unwrapped fields go through the six-argument write with true when the serializer is
            // a TypedSerializer or ArraySerializer. Other serializers fall through to the normal
            // path.
            if (fieldInfo.unwrapped) {
                if (valueSerializer instanceof TypedSerializer) {
                    TypedSerializer typedSerializer = (TypedSerializer) valueSerializer;
                    typedSerializer.write(context, propertyValue, fieldInfo.name, fieldInfo.fieldType, fieldFeatures, true);
                    return;
                } else if (valueSerializer instanceof ArraySerializer) {
                    ArraySerializer typedArraySerializer = (ArraySerializer) valueSerializer;
                    typedArraySerializer.write(context, propertyValue, fieldInfo.name, fieldInfo.fieldType, fieldFeatures, true);
                    return;
                }
            }

            // Under WriteClassName in the merged features, a value whose class differs from the
            // declared field class goes through the TypedSerializer six-argument write with false.
            if ((this.features & SerializerFeature.WriteClassName.mask) != 0 //
                    && valueClass != fieldInfo.fieldClass //
                    && valueSerializer instanceof TypedSerializer) {
                TypedSerializer typedSerializer = (TypedSerializer) valueSerializer;
                typedSerializer.write(context, propertyValue, fieldInfo.name, fieldInfo.fieldType, fieldFeatures, false);
                return;
            }

            // Browser-compatible mode writes longs beyond ±9007199254740991 (2^53 − 1, the largest
            // integer a JavaScript number holds exactly) as strings. 9007199254740992 becomes
            // "9007199254740992", while 9007199254740991 stays a number.
            if (browserCompatible) {
                Class<?> fieldClass = fieldInfo.fieldClass;
                if (fieldClass == long.class || fieldClass == Long.class) {
                    long value = (Long) propertyValue;
                    if (value > 9007199254740991L || value < -9007199254740991L) {
                        context.writer.writeString(Long.toString(value));
                        return;
                    }
                }
            }

            valueSerializer.write(context, propertyValue, fieldInfo.name, fieldInfo.fieldType, fieldFeatures);
        }
    }

    /**
     * Pairs the serializer chosen on the first writeValue with the class it was resolved for, so
     * later values of that class skip the lookup.
     */
    public static final class RuntimeSerializerInfo {
        public final ObjectSerializer valueWriter;
        public final Class<?>         valueClass;

        public RuntimeSerializerInfo(ObjectSerializer valueWriter, Class<?> valueClass){
            this.valueWriter = valueWriter;
            this.valueClass = valueClass;
        }
    }
}
