/*
 * Writes a message as indented text. It discovers fields through the message's reflected
 * zero-argument getters. printMessage chooses which fields to print and hands each name and value
 * to printField, and printField recurses into printMessage for nested messages with the
 * indentation raised by two. Strings and byte values go through KeyPath, ByteSourceAdapter and
 * StringEscaper, so the output stays within printable ASCII. Extensions and then unknown fields
 * follow the ordinary fields.
 */
package com.fensatia.sdk.internal;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Formats proto messages as text.
 */
final class TextFormat
{
	/**
	 * Inserts an underscore before each capital and lowercases it, so fooBarId becomes foo_bar_id.
	 * The callers lowercase the first letter beforehand, so no leading underscore appears.
	 */
	private static final String toSnakeCase(final String s) {
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); ++i) {
			final char char1 = s.charAt(i);
			if (Character.isUpperCase(char1)) {
				sb.append("_");
			}
			sb.append(Character.toLowerCase(char1));
		}
		return sb.toString();
	}

	@SuppressWarnings("unused")
	static void printMessage(final ErrorInfo errorInfo, final StringBuilder sb, final int indentation) {
		final Map<String, Method> map = new HashMap<String, Method>();
		final Map<String, Method> map2 = new HashMap<String, Method>();
		final Set<String> set = new TreeSet<String>();
		final Method[] methods;
		// getDeclaredMethods returns only methods declared on the runtime class itself. With
		// overloads, the last method seen under a name wins in both maps.
		final int length = (methods = errorInfo.getClass().getDeclaredMethods()).length;
		for (int j = 0; j < length; ++j) {
			final Method method = methods[j];
			map2.put(method.getName(), method);
			if (method.getParameterTypes().length == 0) {
				map.put(method.getName(), method);
				if (method.getName().startsWith("get")) {
					set.add(method.getName());
				}
			}
		}

		// The TreeSet visits getters in alphabetical order, which keeps the output order stable
		// from run to run.
		for (String str: set) {
			final String substring = str.replaceFirst("get", "");
			final boolean b = true;
			final String endsWith = "List";
			boolean b2 = false;
			// Repeated fields print whenever their list getter exists, with no presence check.
			// getItemsList yields the name items, and an empty list prints nothing. OrBuilderList
			// getters are left out.
			if (substring.endsWith(endsWith) && !substring.endsWith("OrBuilderList")) {
				String str2 = String.valueOf(substring.substring(0, 1).toLowerCase()) + substring.substring(1, substring.length() - 4);
				final Method method2 = map.get("get" + substring);
				if (method2 != null) {
					final Object obj = ProtoMessage.invokeMethod(method2, errorInfo);
					printField(sb, indentation, toSnakeCase(str2), obj);
					continue;
				}
			}
			final Method method3 = map2.get("set" + substring);
			// A field needs a setter to be printed. getNameBytes is skipped when getName exists,
			// so each string field appears once.
			if (method3 == null || (substring.endsWith("Bytes") && map.containsKey("get" + substring.substring(0, substring.length() - 5)))) {
				continue;
			}
			str = String.valueOf(substring.substring(0, 1).toLowerCase()) + substring.substring(1);
			final Method method4 = map.get("get" + substring);
			final Method method5 = map.get("has" + substring);
			if (method4 == null) {
				continue;
			}
			final Object s = ProtoMessage.invokeMethod(method4, errorInfo);
			// Without a has-method, a field counts as present only when its value differs from its
			// type's default, as judged by isDefaultValue.
			if (method5 == null) {
				if (!isDefaultValue(s)) {
					b2 = b;
				}
			}
			else {
				b2 = (boolean)ProtoMessage.invokeMethod(method5, errorInfo);
			}
			if (!b2) {
				continue;
			}
			printField(sb, indentation, toSnakeCase(str), s);
		}
		// Extensions print with their field number in brackets, for example [100]. Lazy entries
		// are read through LazyIterator.
		if (errorInfo instanceof ProtoMessage.ExtendableMessage) {
			final FieldSet d = ((ProtoMessage.ExtendableMessage)errorInfo).extensions;
			Iterator iterator;
			if (d.hasLazyField) {
				iterator = new LazyField.LazyIterator(d.fields.entrySet().iterator());
			}
			else {
				iterator = d.fields.entrySet().iterator();
			}
			while (iterator.hasNext()) {
				final Map.Entry entry = (Map.Entry)iterator.next();
				final ProtoMessage.ExtensionDescriptor descriptor = (ProtoMessage.ExtensionDescriptor)entry.getKey();
				final Object value = entry.getValue();
				printField(sb, indentation, "[" + descriptor.number + "]", value);
			}
		}
		// This cast requires the argument to be a ProtoMessage, so any other ErrorInfo throws
		// ClassCastException here.
		final UnknownFieldSet b3 = ((ProtoMessage) errorInfo).unknownFields;
		if (b3 != null) {
			b3.appendTo(sb, indentation);
		}
	}

	static final void printField(final StringBuilder sb, final int n, String text, final Object o) {
		// Each list element is printed as its own line under the same field name.
		if (o instanceof List) {
			final Iterator<Object> iterator = ((List<Object>)o).iterator();
			while (iterator.hasNext()) {
				printField(sb, n, text, iterator.next());
			}
		}
		else {
			sb.append('\n');
			for (int i = 0; i < n; ++i) {
				sb.append(' ');
			}
			sb.append(text);
			if (o instanceof String) {
				sb.append(": \"");
				text = (String)o;
				// Strings pass through KeyPath.fromString so that they are escaped by the same
				// byte-based path as KeyPath values.
				final KeyPath keyPath = KeyPath.fromString(text);
				sb.append(StringEscaper.escape(new ByteSourceAdapter(keyPath)));
				sb.append('\"');
				return;
			}
			if (o instanceof KeyPath) {
				sb.append(": \"");
				final KeyPath keyPath = (KeyPath)o;
				sb.append(StringEscaper.escape(new ByteSourceAdapter(keyPath)));
				sb.append('\"');
				return;
			}
			// Nested messages open with a brace on the field line and print their fields two
			// spaces deeper. The closing brace goes on its own line at the caller's indentation.
			if (o instanceof ProtoMessage) {
				sb.append(" {");
				printMessage((ProtoMessage)o, sb, n + 2);
				sb.append("\n");
				for (int j = 0; j < n; ++j) {
					sb.append(' ');
				}
				sb.append("}");
			}
			else {
				// Every other value prints through toString. An int field code at indentation 2
				// gives a new line with two spaces and then code: 5.
				sb.append(": ");
				sb.append(o.toString());
			}
		}
	}

	/**
	 * Defaults are false, numeric zero, the empty string, KeyPath.EMPTY, the type's default
	 * instance and an enum's first constant. Any other type is never treated as a default.
	 */
	private static boolean isDefaultValue(final Object o) {
		if (o instanceof Boolean) {
			return !(boolean)o;
		}
		if (o instanceof Integer) {
			return (int)o == 0;
		}
		if (o instanceof Float) {
			return (float)o == 0.0f;
		}
		if (o instanceof Double) {
			return (double)o == 0.0;
		}
		Object s;
		if (o instanceof String) {
			s = "";
		}
		else {
			if (!(o instanceof KeyPath)) {
				if (o instanceof ErrorInfo) {
					return o == ((ErrorInfo)o).getDefaultInstanceForType();
				}
				return o instanceof Enum && ((Enum)o).ordinal() == 0;
			}
			s = KeyPath.EMPTY;
		}
		return o.equals(s);
	}
}
