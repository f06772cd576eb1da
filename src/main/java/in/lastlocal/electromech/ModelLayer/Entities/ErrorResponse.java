/*
 * Type with no fields or methods, so an instance carries no data.
 */
package in.lastlocal.electromech.ModelLayer.Entities;

public class ErrorResponse {
}
