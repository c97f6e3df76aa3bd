package com.fenrotra.equiemandroid.module.network.gateway.type

import com.apollographql.apollo.api.ScalarType

/**
 * typeName() is the schema scalar name and className() the Kotlin type its values are read as, so
 * Email, ID, URI and UUID all arrive as String.
 */
enum class CustomType : ScalarType {
	DATETIME {
		override fun typeName(): String {
			return "DateTime"
		}

		override fun className(): String {
			return "java.util.Date"
		}
	},

	EMAIL {
		override fun typeName(): String {
			return "Email"
		}

		override fun className(): String {
			return "kotlin.String"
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
