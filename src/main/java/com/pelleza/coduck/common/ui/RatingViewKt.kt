package com.pelleza.coduck.common.ui
