/*
 * Serializes subclasses to and from org.json objects by reflection over the runtime class's own
 * declared fields. _toJSON writes the id through getId, then each non-null field, recursing into
 * nested ArrayItem fields and formatting dates with DateUtils. _fromJSON, or _fromString after
 * parsing text, sets the id through setId, then fills each field whose name is a key, converting
 * values by the field's declared type in getFromJson. Because getDeclaredFields excludes inherited
 * fields, the id is handled only by the separate primary-key methods.
 */
package com.velnonex.api.billing.response.interfaces;

import com.velnonex.api.core.utils.DateUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Should be extended by all arrays classes.
 */
public abstract class ArrayItem {
    /**
     * Declared on this abstract class, so the field loops never touch it; it moves under the "id"
     * key only through getId and setId.
     */
    protected int id;

    public JSONObject _toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        primaryKeyToJson(json);
        for(Field field : getClass().getDeclaredFields()) {
            // Lets private and protected subclass fields be read and written.
            field.setAccessible(true);
            try {
                Object value = field.get(this);
                if (value != null) {
                    // Nested items are serialized recursively as JSON objects, and dates in the
                    // "yyyy-MM-dd HH:mm:ss" GMT form that _fromJSON reads.
                    if (ArrayItem.class.isAssignableFrom(field.getType())) {
                        json.put(field.getName(), ((ArrayItem)value)._toJSON());
                    } else if (value instanceof Date) {
                        json.put(field.getName(), DateUtils.formatSqlDateTime((Date) value));
                    } else if (value instanceof Double) {
						json.put(field.getName(), ((Double)value).doubleValue());
                    } else {
                        json.put(field.getName(), value);
                    }
                }

            } catch (IllegalAccessException ex) {
                // An unreadable field is logged and left out, and the remaining fields are still
                // serialized; null fields are omitted rather than written as null.
                Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
            }
        }
        return json;
    }

    public ArrayItem _fromString(String stringJson) throws JSONException {
        JSONObject json = new JSONObject(stringJson);
        return _fromJSON(json);
    }

    /**
     * Keys missing from the JSON leave their fields unchanged. Reflection failures are logged per
     * field, but a JSONException from a value conversion is not caught, so one badly typed value
     * aborts the rest of the fill.
     */
    public ArrayItem _fromJSON(JSONObject json) throws JSONException {
        primaryKeyFromJson(json);
        for(Field field : getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (json.has(field.getName())) {
                try {
                    if (ArrayItem.class.isAssignableFrom(field.getType())) {
                        // A nested item is built with the field type's no-argument constructor and
                        // filled from the JSON object under the field name; a value there that is
                        // not an object throws JSONException.
                        field.set(this, ((ArrayItem)Class.forName(field.getType().getName()).newInstance())._fromJSON(json.getJSONObject(field.getName())));
                    } else {
                        field.set(this, getFromJson(field, json));
                    }

                } catch (IllegalArgumentException ex) {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                } catch (IllegalAccessException ex) {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                } catch (ClassNotFoundException ex) {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                } catch (InstantiationException ex) {
                    Logger.getLogger(this.getClass().getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        return this;
    }

    /**
     * Converts by the field's declared type. Types not listed here get the raw org.json value, and
     * if that value does not fit the field, field.set throws IllegalArgumentException, which the
     * caller logs.
     */
    private Object getFromJson(Field field, JSONObject jsonObject) throws JSONException {
        if (field.getType().equals(String.class)) {
            return jsonObject.getString(field.getName());
        } else if (field.getType().equals(Integer.class) || field.getType().equals(Integer.TYPE)) {
            return jsonObject.getInt(field.getName());
        } else if (field.getType().equals(Long.class) || field.getType().equals(Long.TYPE)) {
            return jsonObject.getLong(field.getName());
        } else if (field.getType().equals(Double.class) || field.getType().equals(Double.TYPE)) {
            return jsonObject.getDouble(field.getName());
        } else if (field.getType().equals(Date.class)) {
            try {
                // The text must match the GMT "yyyy-MM-dd HH:mm:ss" form with a year of at least
                // 1969; a ParseException is rethrown as a JSONException.
                return DateUtils.parseSqlDateTime(jsonObject.getString(field.getName()));
            } catch (ParseException e) {
                throw new JSONException("JSONObject['" + field.getName() + "'] is not a Date.");
            }
        } else if (field.getType().equals(Boolean.class) || field.getType().equals(Boolean.TYPE)) {
            String stringBoolean = jsonObject.getString(field.getName());
            // The value is read as a string: "TRUE" or "1" gives true, "false" or "0" gives false,
            // and anything else, such as "yes", is rejected.
            if (stringBoolean.equalsIgnoreCase(Boolean.TRUE.toString()) || stringBoolean.equals("1")) {
                return Boolean.TRUE;
            } else if (stringBoolean.equalsIgnoreCase(Boolean.FALSE.toString()) || stringBoolean.equals("0")) {
                return Boolean.FALSE;
            } else {
                throw new JSONException("JSONObject['" + field.getName() + "'] is not a Boolean.");
            }
        } else {
            return jsonObject.get(field.getName());
        }
    }

    protected void primaryKeyToJson(JSONObject json) throws JSONException {
        try {
            // Looked up by reflection so that a subclass override of getId is used; if the lookup
            // or the call fails, "id" is simply left out.
            Method getIdMethod = this.getClass().getMethod("getId");
            int id = (Integer)getIdMethod.invoke(this);
            json.put("id", id);
        } catch (NoSuchMethodException e) {
            //do nothing
        } catch (InvocationTargetException e) {
            //do nothing
        } catch (IllegalAccessException e) {
            //do nothing
        }
    }

    protected void primaryKeyFromJson(JSONObject json) throws JSONException {
        if (json.has("id")) {
            try {
                // Needs a public setId(int); an "id" value that getInt cannot read as a number
                // throws a JSONException that is not caught here.
                Method setIdMethod = this.getClass().getMethod("setId", Integer.TYPE);
                setIdMethod.invoke(this, json.getInt("id"));
            } catch (NoSuchMethodException e) {
                //do nothing
            } catch (InvocationTargetException e) {
                //do nothing
            } catch (IllegalAccessException e) {
                //do nothing
            }
        }
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
