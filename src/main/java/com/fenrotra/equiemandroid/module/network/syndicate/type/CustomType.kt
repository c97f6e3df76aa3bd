/*
 * Names each custom GraphQL scalar with its schema type name and the class its values are handled
 * as: DateTime becomes java.util.Date, while ID, JWT, URI and UUID all stay kotlin.String.
 */
package com.fenrotra.equiemandroid.module.network.syndicate.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType : ScalarType {
	/**
	 * LogInResponse reads and writes expiry through this constant as a Date.
	 */
	DATETIME {
		override fun typeName(): String {
			return "DateTime"
		}

		override fun className(): String {
			return "java.util.Date"
		}
	},

	ID {
		override fun typeName(): String {
			return "ID"
		}

		override fun className(): String {
			return "kotlin.String"
		}
	},

	JWT {
		override fun typeName(): String {
			return "JWT"
		}

		override fun className(): String {
			return "kotlin.String"
		}
	},

	URI {
		override fun typeName(): String {
			return "URI"
		}

		override fun className(): String {
			return "kotlin.String"
		}
	},

	UUID {
		override fun typeName(): String {
			return "UUID"
		}

		override fun className(): String {
			return "kotlin.String"
		}
	};
}
