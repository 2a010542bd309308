package com.pelrolia.sdk.domain.model.member.response.member

/**
 * Answer of the partner points exchange; callers only check that it came.
 */
class ExtraPointsModelResponse
