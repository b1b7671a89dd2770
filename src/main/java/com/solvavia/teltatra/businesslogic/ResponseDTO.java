package com.solvavia.teltatra.businesslogic;

/**
 * Response body type of ApiInterface.
 */
public class ResponseDTO {
}
