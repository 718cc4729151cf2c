/*
 * Pulls typed fields out of org.json objects for template parsing. Each helper reads a key, passes
 * the raw value through an extractor function, checks it with a matcher or validator, and then
 * returns the value, wraps it as an expression, or raises a TemplateException. Required variants
 * throw the exception built by w_2, while optional variants send it to the TemplateErrorListener
 * and return null. Values that Expression.isExpression accepts are not converted right away; they
 * become ParsedExpression objects that keep the extractor, validator and listener. The list
 * helpers share one pattern: an empty array is checked only against the list validator, bad items
 * are reported and skipped, and the whole list is validated at the end.
 */
package app.sdk.adapter

import com.android.billingclient.api.w_2
import com.moloco.sdk.internal.publisher.nativead.l

import common.ChangeType
import common.ModeValidator

import expressions.ConstantList
import expressions.Expression
import expressions.ExpressionList
import expressions.ListValue
import expressions.ParsedExpression

import java.util.ArrayList
import java.util.Collections

import org.json.JSONObject

import template.Template
import template.TemplateContext
import app.template.TemplateErrorListener
import template.TemplateException

/**
 * Reads fields from JSON objects, converting and validating the values.
 */
abstract class JsonFieldParser {

    /**
     * Shared default arguments for the helpers below; all parsing logic lives in this companion
     * object, so callers use static-style calls such as JsonFieldParser.getRequired.
     */
    companion object {
        /**
         * Used as the extractor argument wherever a helper takes no caller-supplied conversion,
         * for example in getTemplate and getOptionalValue.
         */
        @JvmField
        val NO_OP_LISTENER = NoOpListener()
        /**
         * Validator used by the single-value shorthands and for every templated item that
         * parseTemplateList builds.
         */
        @JvmField
        val DEFAULT_VALIDATOR: ModeValidator = ModeValidator(27)
        /**
         * Passed only by getOptionalTemplate in this file.
         */
        @JvmField
        val LIST_VALIDATOR: ModeValidator = ModeValidator(28)
        @JvmField
        val ITEM_VALIDATOR: ModeValidator = ModeValidator(29)
        /**
         * Returned by parseTemplateList for a zero-length array, so every empty result there is
         * this one instance.
         */
        @JvmField
        val EMPTY_LIST_VALUE: ConstantList = ConstantList(Collections.emptyList<Any?>())

        /**
         * Returns the value stored under [key], treating JSON null as absent.
         */
        @JvmStatic
        fun optValue(key: String, json: JSONObject): Any? {
            // JSONObject.opt returns null for a missing key and JSONObject.NULL for an explicit
            // JSON null; both map to null, so callers handle a single absent case.
            val value = json.opt(key)
            return if (value == null || value == JSONObject.NULL) null else value
        }

        /**
         * Reads a mandatory field. A missing or null key throws w_2.F, a ClassCastException from
         * the extractor throws w_2.W, any other extractor failure goes to w_2.B together with its
         * cause, and a null extraction throws w_2.A. No validator runs here, so the extractor
         * alone decides what is accepted.
         */
        @JvmStatic
        fun getRequired(
            json: JSONObject,
            key: String,
            extractor: (Any) -> Any?
        ): Any {
            val value = optValue(key, json)
                ?: throw w_2.F(key, json)
            // ClassCastException is caught before the general Exception, so a value of the wrong
            // JSON type is reported through w_2.W rather than w_2.B.
            val extracted = try {
                extractor(value)
            } catch (e: ClassCastException) {
                throw w_2.W(json, key, value)
            } catch (e: Exception) {
                throw w_2.B(json, key, value, e)
            }
            return extracted ?: throw w_2.A(json, key, value)
        }

        /**
         * Reads a nested object and hands it to the extractor with the parsing context.
         * optJSONObject returns null both for a missing key and for a non-object value, so both
         * throw w_2.F. A TemplateException from the extractor is rethrown via w_2.r, other
         * exceptions propagate unchanged, and a null result throws w_2.A with no value.
         */
        @JvmStatic
        fun getRequiredObject(
            json: JSONObject,
            key: String,
            extractor: (TemplateContext, JSONObject) -> Any?,
            parsingContext: TemplateContext
        ): Any {
            val objJson = json.optJSONObject(key)
                ?: throw w_2.F(key, json)
            val parsed = try {
                extractor(parsingContext, objJson)
            } catch (e: TemplateException) {
                throw w_2.r(json, key, e)
            }
            return parsed
                ?: throw w_2.A(json, key, null)
        }

        /**
         * Required templated field using the shared default extractor and validator; only the
         * matcher and listener come from the caller.
         */
        @JvmStatic
        fun getTemplate(
            json: JSONObject,
            key: String,
            errorListener: TemplateErrorListener,
            valueMatcher: ValueMatcher
        ): Expression {
            return getTemplateWithValidator(
                json, key, NO_OP_LISTENER, DEFAULT_VALIDATOR,
                errorListener, valueMatcher
            )
        }

        /**
         * Required field that may hold an expression. Absence is checked first. An expression
         * string then short-circuits into a ParsedExpression with no default, so the extractor,
         * matcher and validator are not run on it here. A literal goes through the extractor, then
         * the matcher, then the validator, and each failure throws. The accepted value is returned
         * through l.l.
         */
        @JvmStatic
        fun getTemplateWithValidator(
            json: JSONObject,
            key: String,
            extractor: (Any) -> Any?,
            validator: Validator,
            errorListener: TemplateErrorListener,
            valueMatcher: ValueMatcher
        ): Expression {
            val value = optValue(key, json) ?: throw w_2.F(key, json)
            if (Expression.isExpression(value)) {
                return ParsedExpression(key, value.toString(), extractor, validator, errorListener, valueMatcher, null)
            }
            val extracted = try {
                extractor(value)
            } catch (e: ClassCastException) {
                throw w_2.W(json, key, value)
            } catch (e: Exception) {
                throw w_2.B(json, key, value, e)
            } ?: throw w_2.A(json, key, value)
            // A value the matcher rejects is reported as w_2.W, the same exception used for a
            // ClassCastException.
            if (!valueMatcher.matches(extracted)) {
                throw w_2.W(json, key, value)
            }
            // The validator may cast its input, so a ClassCastException thrown by it is also
            // turned into w_2.W.
            try {
                if (!validator.isValid(extracted)) {
                    throw w_2.A(json, key, value)
                }
            } catch (e: ClassCastException) {
                throw w_2.W(json, key, value)
            }
            return l.l(extracted)
        }

        /**
         * Runs parseTemplateList with THROWING_HANDLER, so a missing array or a failed list check
         * throws instead of returning null.
         */
        @JvmStatic
        fun getRequiredTemplateList(
            json: JSONObject,
            key: String,
            listValidator: ListValidator,
            errorListener: TemplateErrorListener,
            parsingContext: TemplateContext,
            valuePredicate: ItemMatcher
        ): ListValue {
            return parseTemplateList(
                json, key, listValidator, errorListener,
                parsingContext, valuePredicate, ModeDispatcher.THROWING_HANDLER
            ) ?: throw w_2.y(json, key)
        }

        /**
         * Builds a list value from a JSON array whose items may be literals or expressions. Items
         * are converted with ValueConverter.LIST_ITEM. Null items and items the extractor maps to
         * null are dropped, and items that throw are reported to errorListener and dropped as
         * well. If any item is an expression, the list validator goes to the resulting
         * ExpressionList; otherwise the list is validated now and wrapped in ConstantList.
         * errorMode decides whether failures of the whole field throw or are swallowed.
         */
        @JvmStatic
        fun parseTemplateList(
            json: JSONObject,
            key: String,
            listValidator: ListValidator,
            errorListener: TemplateErrorListener,
            parsingContext: TemplateContext,
            valuePredicate: ItemMatcher,
            errorMode: ModeDispatcher
        ): ListValue? {
            val extractor: (Any) -> Any? = ValueConverter.LIST_ITEM
            val fieldValidator = DEFAULT_VALIDATOR
            val emptyValue = EMPTY_LIST_VALUE

            val jsonArray = json.optJSONArray(key) ?: run {
                errorMode.handleError(w_2.F(key, json))
                return null
            }
            val count = jsonArray.length()
            // An empty array skips the item loop. A failed list check here is only reported to
            // errorListener, and EMPTY_LIST_VALUE is returned either way.
            if (count == 0) {
                val empty = emptyList<Any>()
                return try {
                    if (!listValidator.isValid(empty)) {
                        errorListener.onError(w_2.A(json, key, empty))
                    }
                    emptyValue
                } catch (e: ClassCastException) {
                    errorListener.onError(w_2.W(json, key, empty))
                    emptyValue
                }
            }
            val result = ArrayList<Any?>(count)
            var hasDeclaration = false
            // For a three-item array under key "k" whose index 1 is null and whose index 2 is an
            // expression string, index 1 is skipped, index 2 becomes a ParsedExpression named
            // "k[2]", and hasDeclaration becomes true.
            for (i in 0 until count) {
                val item = jsonArray.opt(i).let {
                    if (it == null || it == JSONObject.NULL) null else it
                }
                if (item != null) {
                    if (Expression.isExpression(item)) {
                        hasDeclaration = true
                        result.add(
                            ParsedExpression(
                                "$key[$i]", item.toString(), extractor,
                                fieldValidator, errorListener, valuePredicate, null
                            )
                        )
                    } else {
                        try {
                            // A null extraction drops the item silently through continue, without
                            // an error report.
                            val extracted = extractor(item) ?: continue
                            result.add(extracted)
                        } catch (e: ClassCastException) {
                            errorListener.onError(w_2.U(item, key, jsonArray, i))
                        } catch (e: Exception) {
                            errorListener.onError(w_2.z(jsonArray, key, i, item, e))
                        }
                    }
                }
            }
            // Once any expression is present, each non-Expression entry is replaced by l.l of
            // itself before the list goes to ExpressionList with the context's listener.
            if (hasDeclaration) {
                for (i in 0 until result.size) {
                    val r = result[i]
                    if (r !is Expression) {
                        result[i] = l.l(r)
                    }
                }
                return ExpressionList(key, result, listValidator, parsingContext.listener)
            }
            // An all-literal list is validated once as a whole; on failure errorMode decides, so
            // THROWING_HANDLER throws and other modes yield null.
            return try {
                if (!listValidator.isValid(result)) {
                    errorMode.handleError(w_2.A(json, key, result))
                    null
                } else {
                    ConstantList(result)
                }
            } catch (e: ClassCastException) {
                errorMode.handleError(w_2.W(json, key, result))
                null
            }
        }

        /**
         * Required array of nested objects, each passed to the extractor with the parsing context.
         * Unlike parseTemplateList, a missing array throws at once. An empty array that fails the
         * list check is only reported, and the empty list is still returned. Non-object entries
         * are skipped and failing items are reported and dropped. A non-empty result that fails
         * the list validator throws w_2.A, or w_2.W on a ClassCastException.
         */
        @JvmStatic
        fun parseObjectList(
            json: JSONObject,
            key: String,
            extractor: (TemplateContext, JSONObject) -> Any?,
            listValidator: ListValidator,
            errorListener: TemplateErrorListener,
            parsingContext: TemplateContext
        ): List<Any?> {
            val jsonArray = json.optJSONArray(key) ?: throw w_2.F(key, json)
            val count = jsonArray.length()
            if (count == 0) {
                val empty = emptyList<Any>()
                return try {
                    if (!listValidator.isValid(empty)) {
                        errorListener.onError(w_2.A(json, key, empty))
                    }
                    empty
                } catch (e: ClassCastException) {
                    errorListener.onError(w_2.W(json, key, empty))
                    empty
                }
            }
            val result = ArrayList<Any?>(count)
            for (i in 0 until count) {
                val objJson = jsonArray.optJSONObject(i).let {
                    if (it == null || it == JSONObject.NULL) null else it
                }
                if (objJson != null) {
                    try {
                        val parsed = extractor(parsingContext, objJson) ?: continue
                        result.add(parsed)
                    } catch (e: ClassCastException) {
                        errorListener.onError(w_2.U(objJson, key, jsonArray, i))
                    } catch (e: Exception) {
                        errorListener.onError(w_2.z(jsonArray, key, i, objJson, e))
                    }
                }
            }
            return try {
                if (!listValidator.isValid(result)) {
                    throw w_2.A(json, key, result)
                }
                result
            } catch (e: ClassCastException) {
                throw w_2.W(json, key, result)
            }
        }

        /**
         * An absent key or a non-object value yields null. The extractor result is cast to
         * Template, and a TemplateException is sent to errorListener with null returned. Other
         * exceptions, including a failed cast, propagate to the caller.
         */
        @JvmStatic
        fun parseOptionalObject(
            json: JSONObject,
            key: String,
            extractor: (TemplateContext, JSONObject) -> Any?,
            errorListener: TemplateErrorListener,
            parsingContext: TemplateContext
        ): Template? {
            val objJson = json.optJSONObject(key) ?: return null
            return try {
                extractor(parsingContext, objJson) as Template?
            } catch (e: TemplateException) {
                errorListener.onError(e)
                null
            }
        }

        /**
         * Shorthand for getOptionalValidated with the shared default extractor and validator.
         */
        @JvmStatic
        fun getOptionalValue(
            json: JSONObject,
            key: String,
            errorListener: TemplateErrorListener
        ): Any? {
            return getOptionalValidated(
                json, key, NO_OP_LISTENER, DEFAULT_VALIDATOR, errorListener
            )
        }

        /**
         * Optional counterpart to getRequired with an added validator. Absence returns null
         * without a report. Every other failure (wrong type, extractor error, null extraction,
         * rejected value) is sent to errorListener and also yields null, so the return value alone
         * cannot tell absence from a reported failure.
         */
        @JvmStatic
        fun getOptionalValidated(
            json: JSONObject,
            key: String,
            extractor: (Any) -> Any?,
            validator: Validator,
            errorListener: TemplateErrorListener
        ): Any? {
            val value = optValue(key, json) ?: return null
            val extracted = try {
                extractor(value)
            } catch (e: ClassCastException) {
                errorListener.onError(w_2.W(json, key, value))
                return null
            } catch (e: Exception) {
                errorListener.onError(w_2.B(json, key, value, e))
                return null
            }
            if (extracted == null) {
                errorListener.onError(w_2.A(json, key, value))
                return null
            }
            return try {
                if (!validator.isValid(extracted)) {
                    errorListener.onError(w_2.A(json, key, value))
                    return null
                }
                extracted
            } catch (e: ClassCastException) {
                errorListener.onError(w_2.W(json, key, value))
                null
            }
        }

        /**
         * Uses LIST_VALIDATOR and JsonDefaults.DEFAULT_MATCHER with no default template; the steps
         * are those of parseOptionalTemplateWith.
         */
        @JvmStatic
        fun getOptionalTemplate(
            json: JSONObject,
            key: String,
            errorListener: TemplateErrorListener
        ): Expression? {
            val matcher = JsonDefaults.DEFAULT_MATCHER
            return parseOptionalTemplateWith(
                json, key, NO_OP_LISTENER, LIST_VALIDATOR,
                errorListener, null, matcher
            )
        }

        /**
         * The caller picks the extractor and matcher; validation uses DEFAULT_VALIDATOR, and no
         * default template is passed.
         */
        @JvmStatic
        fun getOptionalTemplateWith(
            json: JSONObject,
            key: String,
            extractor: (Any) -> Any?,
            errorListener: TemplateErrorListener,
            valueMatcher: ValueMatcher
        ): Expression? {
            return parseOptionalTemplateWith(
                json, key, extractor, DEFAULT_VALIDATOR,
                errorListener, null, valueMatcher
            )
        }

        /**
         * Optional form of getTemplateWithValidator. It runs the same steps in the same order, but
         * sends each failure to errorListener and returns null instead of throwing.
         * defaultTemplate is forwarded only into a ParsedExpression, so a literal value never uses
         * it.
         */
        @JvmStatic
        fun parseOptionalTemplateWith(
            json: JSONObject,
            key: String,
            extractor: (Any) -> Any?,
            validator: Validator,
            errorListener: TemplateErrorListener,
            defaultTemplate: Expression?,
            valueMatcher: ValueMatcher
        ): Expression? {
            val value = optValue(key, json) ?: return null
            if (Expression.isExpression(value)) {
                return ParsedExpression(key, value.toString(), extractor, validator,
                    errorListener, valueMatcher, defaultTemplate)
            }
            val extracted = try {
                extractor(value)
            } catch (e: ClassCastException) {
                errorListener.onError(w_2.W(json, key, value))
                return null
            } catch (e: Exception) {
                errorListener.onError(w_2.B(json, key, value, e))
                return null
            }
            if (extracted == null) {
                errorListener.onError(w_2.A(json, key, value))
                return null
            }
            if (!valueMatcher.matches(extracted)) {
                errorListener.onError(w_2.W(json, key, value))
                return null
            }
            try {
                if (!validator.isValid(extracted)) {
                    errorListener.onError(w_2.A(json, key, value))
                    return null
                }
            } catch (e: ClassCastException) {
                errorListener.onError(w_2.W(json, key, value))
                return null
            }
            return l.l(extracted)
        }

        /**
         * Maps an array of strings to ChangeType values. An absent key returns null, and an empty
         * array returns the empty list only if the list validator accepts it. Unknown strings are
         * dropped without a report, and non-string items are reported through w_2.U. For
         * ["data_change", "bogus", 5], the list reaching the final check is [DATA_CHANGE] and one
         * error has been reported.
         */
        @JvmStatic
        fun parseChangeTypes(
            json: JSONObject,
            key: String,
            listValidator: ListValidator,
            errorListener: TemplateErrorListener
        ): List<Any?>? {
            val jsonArray = json.optJSONArray(key) ?: return null
            val count = jsonArray.length()
            if (count == 0) {
                val empty = emptyList<Any>()
                return try {
                    if (!listValidator.isValid(empty)) {
                        errorListener.onError(w_2.A(json, key, empty))
                        null
                    } else empty
                } catch (e: ClassCastException) {
                    errorListener.onError(w_2.W(json, key, empty))
                    null
                }
            }
            val result = ArrayList<Any?>(count)
            for (i in 0 until count) {
                val item = jsonArray.opt(i).let {
                    if (it == JSONObject.NULL) null else it
                }
                if (item != null) {
                    try {
                        val str = item as String
                        val changeType = when (str) {
                            "data_change" -> ChangeType.DATA_CHANGE
                            "state_change" -> ChangeType.STATE_CHANGE
                            "visibility_change" -> ChangeType.VISIBILITY_CHANGE
                            else -> null
                        }
                        if (changeType != null) {
                            result.add(changeType)
                        }
                    } catch (e: ClassCastException) {
                        errorListener.onError(w_2.U(item, key, jsonArray, i))
                    } catch (e: Exception) {
                        errorListener.onError(w_2.z(jsonArray, key, i, item, e))
                    }
                }
            }
            // Unlike parseTemplateList, a failed list check here is always reported and answered
            // with null, never thrown.
            return try {
                if (!listValidator.isValid(result)) {
                    errorListener.onError(w_2.A(json, key, result))
                    null
                } else result
            } catch (e: ClassCastException) {
                errorListener.onError(w_2.W(json, key, result))
                null
            }
        }

        /**
         * Optional variant of parseObjectList with no list validator. Absence gives null and an
         * empty array gives an empty list. Item failures are reported and skipped, so the result
         * can be shorter than the array.
         */
        @JvmStatic
        fun parseOptionalObjectList(
            json: JSONObject,
            key: String,
            extractor: (TemplateContext, JSONObject) -> Any?,
            errorListener: TemplateErrorListener,
            parsingContext: TemplateContext
        ): List<Any?>? {
            val jsonArray = json.optJSONArray(key) ?: return null
            val count = jsonArray.length()
            if (count == 0) {
                return emptyList<Any>()
            }
            val result = ArrayList<Any?>(count)
            for (i in 0 until count) {
                val objJson = jsonArray.optJSONObject(i).let {
                    if (it == null || it == JSONObject.NULL) null else it
                }
                if (objJson != null) {
                    try {
                        val parsed = extractor(parsingContext, objJson) ?: continue
                        result.add(parsed)
                    } catch (e: ClassCastException) {
                        errorListener.onError(w_2.U(objJson, key, jsonArray, i))
                    } catch (e: Exception) {
                        errorListener.onError(w_2.z(jsonArray, key, i, objJson, e))
                    }
                }
            }
            return result
        }
    }
}
