/*
 * Declares no endpoints of its own and inherits all of MainApi.
 */
package com.dradador.nxpolice.api;

public interface Test extends MainApi {
}
