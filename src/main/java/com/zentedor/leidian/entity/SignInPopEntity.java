package com.zentedor.leidian.entity;

/**
 * Named only as an answer type of ApiService; the app reads none of its fields.
 */
public class SignInPopEntity {
}
