/*
 * Response subtype that declares no members of its own.
 */
package com.valrenex.library.model.validation;

import com.valrenex.library.model.Response;

public class ValidationAppResponse extends Response {
}
