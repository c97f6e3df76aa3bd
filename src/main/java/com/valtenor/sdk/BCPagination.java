package com.valtenor.sdk;

public class BCPagination {
}
