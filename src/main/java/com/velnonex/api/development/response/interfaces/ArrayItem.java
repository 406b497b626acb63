/*
 * Base for records that serialize themselves to and from JSON by reflection over the fields
 * declared on their concrete class. set and get find a field by name, first among the class's own
 * declared fields and then among its public ones, and get falls back to a getter when no field
 * matches; both run the lookup inside doPrivileged with a context built from an AllPermission
 * domain. _toJSON and _fromJSON walk the declared fields, recursing into ArrayItem-typed fields
 * and converting dates and scalar types, while id is handled first through getId and setId.
 */
package com.velnonex.api.development.response.interfaces;

import com.velnonex.api.core.utils.DateUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.AccessControlContext;
import java.security.AccessController;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.Permissions;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.text.ParseException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ArrayItem {

	/**
	 * Declared here, so a subclass's getDeclaredFields does not list it; it travels only through
	 * primaryKeyToJson and primaryKeyFromJson.
	 */
	protected int id;
	
	public void set(final String name, final Object value) {
		Permissions perms = new Permissions();
		perms.add(new AllPermission());
		ProtectionDomain domain = new ProtectionDomain(new CodeSource((URL) null, (Certificate[]) null), perms);
		final AccessControlContext relaxedAcc = new AccessControlContext(new ProtectionDomain[] { domain });
		final Class clazz = getClass();
		final Object _this = this;
		// The action runs with the permissions of the given context, whose single domain holds
		// AllPermission.
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			@Override
			public Object run() {
				try {
					
					Field field = null;
					try {
						// Own fields of any visibility are tried first, then public fields
						// including inherited ones; a non-public field declared in a superclass is
						// found by neither.
						field = clazz.getDeclaredField(name);
					} catch (NoSuchFieldException ex) {
						try {
							field = clazz.getField(name);
						} catch (NoSuchFieldException ex2) {}
					}

					// setAccessible lets private fields be written; a value of the wrong type
					// fails in set and, like every failure here, is rethrown as a
					// RuntimeException.
					field.setAccessible(true);
					field.set(_this, value);
					return 0;
					
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		}, relaxedAcc);
	}
	
	public Object get(final String name) {
		Permissions perms = new Permissions();
		perms.add(new AllPermission());
		ProtectionDomain domain = new ProtectionDomain(new CodeSource((URL) null, (Certificate[]) null), perms);
		final AccessControlContext relaxedAcc = new AccessControlContext(new ProtectionDomain[] { domain });
		final Class clazz = getClass();
		final Object _this = this;
		return AccessController.doPrivileged(new PrivilegedAction<Object>() {
			@Override
			public Object run() {
				try {
					
					Field field = null;
					try {
						field = clazz.getDeclaredField(name);
					} catch (NoSuchFieldException ex) {
						try {
							field = clazz.getField(name);
						} catch (NoSuchFieldException ex2) {}
					}
					
					// A field always wins over a getter of the same name.
					if (field != null) {
						field.setAccessible(true);
						return field.get(_this);
					}
					
					// fall back to a getter when no such field exists
					String methodName = "get" + 
									  name.substring(0, 1).toUpperCase() + 
									  name.substring(1);
					
					Method method = null;
					try {
						method = clazz.getDeclaredMethod(methodName);
					} catch (NoSuchMethodException ex) {
						try {
							method = clazz.getMethod(methodName);
						} catch (NoSuchMethodException ex2) {}
					}
					
					// Neither a field nor a getter was found, and the message names both.
					if (method == null)
						throw new RuntimeException("field [" + name + "] or method [" + methodName + "] not exist");
					
					method.setAccessible(true);
					return method.invoke(_this);

				} catch (Exception ex) {
					// Exceptions thrown by the getter itself arrive wrapped and are rethrown
					// unchecked too.
					throw new RuntimeException(ex);
				}
		}}, relaxedAcc);
	}
	
	/**
	 * id is written first, then every non-null declared field. Nested ArrayItem values are
	 * serialized recursively and dates as SQL date-time strings; other values are put as they are.
	 */
	public JSONObject _toJSON()
			throws JSONException {
		JSONObject json = new JSONObject();
		
		primaryKeyToJson(json);
		// Only fields declared on the runtime class are walked, static ones included; fields from
		// superclasses other than id are not written.
		for (Field field : getClass().getDeclaredFields()) {
			Object value = get(field.getName());
			if (value != null) {
				// The check uses the field's declared type, so a field typed Object that holds an
				// ArrayItem is put as it is.
				if (ArrayItem.class.isAssignableFrom(field.getType())) {
					json.put(field.getName(), ((ArrayItem) value)._toJSON());
				} else if (value instanceof Date) {
					json.put(field.getName(), DateUtils.formatSqlDateTime((Date) value));
				} else {
					json.put(field.getName(), value);
				}
			}
		}
		
		return json;
	}
	
	public ArrayItem _fromString(final String stringJson) 
			throws JSONException {
		// The string is parsed as a JSON object and then read like any other JSON input.
		JSONObject json = new JSONObject(stringJson);
		return _fromJSON(json);
	}
	
	public ArrayItem _fromJSON(final JSONObject json) 
			throws JSONException  {
		// id is read before the fields, matching the order used when writing.
		primaryKeyFromJson(json);
		for (Field field : getClass().getDeclaredFields()) {
			// Fields whose names are absent from the JSON keep their current values.
			if (json.has(field.getName())) {
				try {
					
					// The nested instance is built from the declared type, which must be a
					// concrete class with an accessible no-argument constructor.
					if (ArrayItem.class.isAssignableFrom(field.getType())) {
						set(field.getName(), ((ArrayItem) Class.forName(field.getType().getName()).newInstance())._fromJSON(json.getJSONObject(field.getName())));
					} else {
						set(field.getName(), getFromJson(field, json));
					}
					
				} catch (IllegalArgumentException ex) {
					// These reflective failures are logged and the field is skipped while the loop
					// goes on; a JSONException from a badly typed value propagates and stops the
					// read.
					Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
				} catch (IllegalAccessException ex) {
					Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
				} catch (ClassNotFoundException ex) {
					Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
				} catch (InstantiationException ex) {
					Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
		return this;
	}

	private Object getFromJson(Field field, JSONObject jsonObject) throws JSONException {
		// The declared type picks the reader, and primitives and their wrappers are read alike.
		if (field.getType().equals(String.class)) {
			return jsonObject.getString(field.getName());
		} else if (field.getType().equals(Integer.class) || field.getType().equals(int.class)) {
			return jsonObject.getInt(field.getName());
		} else if (field.getType().equals(Long.class)|| field.getType().equals(long.class)) {
			return jsonObject.getLong(field.getName());
		} else if (field.getType().equals(Double.class) || field.getType().equals(double.class)) {
			return jsonObject.getDouble(field.getName());
		} else if (field.getType().equals(Date.class)) {
			try {
				return DateUtils.parseSqlDateTime(jsonObject.getString(field.getName()));
			} catch (ParseException ex) {
				throw new JSONException("JSONObject['" + field.getName() + "'] is not a Date.");
			}
			
		} else if (field.getType().equals(Boolean.class) || field.getType().equals(boolean.class)) {
			// Booleans are read as strings: "TRUE" or "1" give true, "false" or "0" give false,
			// and anything else such as "yes" throws.
			String stringBoolean = jsonObject.getString(field.getName());
			if (stringBoolean.equalsIgnoreCase(Boolean.TRUE.toString()) || stringBoolean.equals("1")) {
				return Boolean.TRUE;
			} else if (stringBoolean.equalsIgnoreCase(Boolean.FALSE.toString()) || stringBoolean.equals("0")) {
				return Boolean.FALSE;
			} else {
				throw new JSONException("JSONObject['" + field.getName() + "'] is not a Boolean.");
			}
		} else {
			// Any other type receives the raw JSON value, which set must be able to assign.
			return jsonObject.get(field.getName());
		}
	}
	
	protected void primaryKeyToJson(JSONObject json) 
			throws JSONException {
		int id;
		try {
			// getId is public on this class, so the lookup finds it or a subclass override; any
			// reflective failure is swallowed and the key is left out.
			Method getIdMethod = getClass().getMethod("getId");
			id = (Integer) getIdMethod.invoke(this);
			json.put("id", id);
		} catch (NoSuchMethodException ex) {} catch (InvocationTargetException ex) {} catch (IllegalAccessException ex) {}
	}
	
	protected void primaryKeyFromJson(JSONObject json) 
			throws JSONException {
		if (json.has("id")) {
			try {
				// setId(int) is looked up the same way; a non-numeric "id" fails in getInt and
				// propagates as a JSONException.
				Method setIdMethod = getClass().getMethod("setId", int.class);
				setIdMethod.invoke(this, json.getInt("id"));
			} catch (NoSuchMethodException ex) {} catch (InvocationTargetException ex) {} catch (IllegalAccessException ex) {}
		}
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
