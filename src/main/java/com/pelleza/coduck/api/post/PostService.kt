/*
 * An interface that declares no members.
 */
package com.pelleza.coduck.api.post

interface PostService
